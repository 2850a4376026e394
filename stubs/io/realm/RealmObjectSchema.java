/*
 * Stand-in for Realm Java 4.x (io.realm.RealmObjectSchema), written for this project from its
 * callers (services/Migration): one stored class of the in-memory io.realm.Realm, its fields by name.
 * Adding or removing a field changes the stored rows too: an added field starts at its default value
 * in every row, a removed field loses its values.
 */
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    static final class FieldInfo {
        final Class<?> type;
        final boolean primaryKey;
        final boolean indexed;
        boolean nullable;

        FieldInfo(Class<?> type, boolean primaryKey, boolean indexed) {
            this.type = type;
            this.primaryKey = primaryKey;
            this.indexed = indexed;
            this.nullable = !type.isPrimitive();
        }
    }

    final String className;
    final Map<String, FieldInfo> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        List<FieldAttribute> list = Arrays.asList(attributes);
        synchronized (Realm.LOCK) {
            if (fields.containsKey(fieldName)) {
                throw new IllegalStateException("Field already exists in '" + className + "': " + fieldName);
            }
            boolean primaryKey = list.contains(FieldAttribute.PRIMARY_KEY);
            if (primaryKey) {
                for (Map.Entry<String, FieldInfo> field : fields.entrySet()) {
                    if (field.getValue().primaryKey) {
                        throw new IllegalStateException("A primary key is already defined for '" + className + "': " + field.getKey());
                    }
                }
            }
            fields.put(fieldName, new FieldInfo(fieldType, primaryKey, primaryKey || list.contains(FieldAttribute.INDEXED)));
            Realm.Table table = Realm.tableNamed(className);
            for (Object row : table.rowsSnapshot()) {
                table.setValue(row, fieldName, Realm.defaultValue(fieldType, true));
            }
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        synchronized (Realm.LOCK) {
            FieldInfo removed = fields.remove(fieldName);
            if (removed == null) {
                throw new IllegalStateException("Field name doesn't exist on object '" + className + "': " + fieldName);
            }
            Realm.Table table = Realm.tableNamed(className);
            for (Object row : table.rowsSnapshot()) {
                table.clearValue(row, fieldName, removed.type);
            }
        }
        return this;
    }

    /** Making a field required turns its stored nulls into the type's empty value, as Realm does. */
    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        synchronized (Realm.LOCK) {
            FieldInfo field = fields.get(fieldName);
            if (field == null) {
                throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
            }
            if (field.type.isPrimitive()) {
                throw new IllegalArgumentException("Field '" + fieldName + "' is a primitive and cannot be nullable.");
            }
            field.nullable = nullable;
            if (!nullable) {
                Realm.Table table = Realm.tableNamed(className);
                for (Object row : table.rowsSnapshot()) {
                    if (table.getValue(row, fieldName) == null) {
                        table.setValue(row, fieldName, Realm.defaultValue(field.type, false));
                    }
                }
            }
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        Realm.Table table;
        synchronized (Realm.LOCK) {
            table = Realm.tableNamed(className);
        }
        for (Object row : table.rowsSnapshot()) {
            function.apply(new DynamicRealmObject(this, table, row));
        }
        return this;
    }
}
