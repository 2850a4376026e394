/*
 * Stand-in for Realm Java 4.x (io.realm.RealmObject), written for this project from its callers:
 * the base of the model classes. A row stored by the in-memory io.realm.Realm knows its table and
 * key (transient, so Gson leaves them out).
 */
package io.realm;

public abstract class RealmObject {
    transient String realm$table;
    transient Object realm$key;

    /** Removes this stored row; only inside a write transaction. */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
