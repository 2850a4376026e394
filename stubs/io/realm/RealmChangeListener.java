/*
 * Stand-in for Realm Java 4.x (io.realm.RealmChangeListener), written for this project from its
 * callers.
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
