/*
 * Stand-in for Realm Java 4.x (io.realm.RealmMigration), written for this project from its callers
 * (services/Migration): run by the in-memory io.realm.Realm when the configured schema version is
 * above the stored one.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
