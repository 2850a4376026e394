/*
 * Stand-in for Realm Java 4.x (io.realm.DynamicRealm), written for this project from its callers
 * (services/Migration): the migration's view of the stored schema of the in-memory io.realm.Realm.
 */
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
