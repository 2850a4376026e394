/*
 * Stand-in for Realm Java 4.x (io.realm.DynamicRealmObject), written for this project from its
 * callers (services/Migration): one stored row of the in-memory io.realm.Realm, read and written by
 * field name.
 */
package io.realm;

public class DynamicRealmObject {
    private final RealmObjectSchema schema;
    private final Realm.Table table;
    private final Object row;

    DynamicRealmObject(RealmObjectSchema schema, Realm.Table table, Object row) {
        this.schema = schema;
        this.table = table;
        this.row = row;
    }

    public String getString(String fieldName) {
        synchronized (Realm.LOCK) {
            checkField(fieldName);
            return (String) table.getValue(row, fieldName);
        }
    }

    public void set(String fieldName, Object value) {
        synchronized (Realm.LOCK) {
            RealmObjectSchema.FieldInfo field = checkField(fieldName);
            if (value == null && !field.nullable) {
                throw new IllegalArgumentException("Field '" + fieldName + "' is not nullable.");
            }
            table.setValue(row, fieldName, value);
        }
    }

    private RealmObjectSchema.FieldInfo checkField(String fieldName) {
        RealmObjectSchema.FieldInfo field = schema.fields.get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
        return field;
    }
}
