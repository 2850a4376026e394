/*
 * Stand-in for Realm Java 4.x (io.realm.internal.RealmObjectProxy), written for this project from
 * its model classes, which test for it in their constructors. The in-memory stand-in store makes no
 * proxy subclasses, so no object implements it at run time.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
