/*
 * Stand-in for Realm Java 4.x (io.realm.Realm), written for this project from its callers. The real
 * library needs a native store and a bytecode transformer that a host JVM lacks; this one keeps the
 * rows of every model class in one process-wide in-memory store, so data outlives the instances the
 * way the file on disk does. Writes copy the caller's object field by field into the stored row (a
 * later edit of the caller's object stays out until it is written again); queries hand out the
 * stored rows. A write transaction holds one process-wide write lock and is undone by
 * cancelTransaction. executeTransactionAsync runs its transaction later on the main looper, in its
 * own instance, then calls onSuccess.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    /** Guards the store, the stored schema and version. */
    static final Object LOCK = new Object();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static final Map<String, Table> TABLES = new LinkedHashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static RealmSchema schema = new RealmSchema();
    private static long storedVersion = -1;
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private boolean closed;
    /** The store as it was at beginTransaction; non-null while this instance is in a transaction. */
    private Snapshot snapshot;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (LOCK) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static boolean isInitialized() {
        return applicationContext != null;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (LOCK) {
            defaultConfiguration = configuration;
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (LOCK) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return open(configuration);
    }

    /** Deletes all stored data, schema and version, as deleting the Realm file does. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (LOCK) {
            for (Table table : TABLES.values()) {
                for (RealmObject row : table.rows.values()) {
                    row.realm$table = null;
                    row.realm$key = null;
                }
            }
            TABLES.clear();
            schema = new RealmSchema();
            storedVersion = -1;
        }
        return true;
    }

    /** Opens the store; a stored schema below the configured version is first moved up by the migration. */
    private static Realm open(RealmConfiguration configuration) {
        long wanted = configuration.getSchemaVersion();
        synchronized (LOCK) {
            if (storedVersion < 0) {
                storedVersion = wanted;
            }
            if (storedVersion == wanted) {
                return new Realm(configuration);
            }
        }
        WRITE_LOCK.lock();
        try {
            long stored;
            synchronized (LOCK) {
                stored = storedVersion;
            }
            if (stored > wanted) {
                throw new IllegalArgumentException(String.format("Provided schema version %d is less than last set version %d.", wanted, stored));
            }
            if (stored < wanted) {
                if (configuration.getMigration() == null) {
                    throw new IllegalStateException("Migration is required due to schema version change: " + stored + " -> " + wanted);
                }
                configuration.getMigration().migrate(new DynamicRealm(schema), stored, wanted);
                synchronized (LOCK) {
                    storedVersion = wanted;
                }
            }
        } finally {
            WRITE_LOCK.unlock();
        }
        return new Realm(configuration);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (snapshot != null) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isInTransaction() {
        return !closed && snapshot != null;
    }

    public void beginTransaction() {
        checkOpen();
        if (snapshot != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        WRITE_LOCK.lock();
        snapshot = takeSnapshot();
    }

    public void commitTransaction() {
        checkInTransaction();
        snapshot = null;
        WRITE_LOCK.unlock();
    }

    public void cancelTransaction() {
        checkInTransaction();
        restore(snapshot);
        snapshot = null;
        WRITE_LOCK.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null);
    }

    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        final RealmConfiguration config = configuration;
        new Handler(Looper.getMainLooper()).post(() -> {
            Realm realm = open(config);
            boolean done = false;
            try {
                realm.executeTransaction(transaction);
                done = true;
            } catch (RuntimeException e) {
                Log.e("Realm", "Async transaction failed", e);
            } finally {
                realm.close();
            }
            if (done && onSuccess != null) {
                onSuccess.onSuccess();
            }
        });
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz, null);
    }

    /** A copy of a stored row that no later write or delete changes. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E row) {
        checkOpen();
        try {
            java.lang.reflect.Constructor<? extends RealmObject> constructor = row.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field field : fieldsOf(row.getClass())) {
                write(field, copy, read(field, row));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy a row of " + row.getClass(), e);
        }
    }

    /** Stores a copy of the object, or copies its fields onto the stored row with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (LOCK) {
            if (table(object.getClass()).primaryKey == null) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
            }
            return store(object);
        }
    }

    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        synchronized (LOCK) {
            store(object);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E store(E object) {
        Table table = table(object.getClass());
        Object key = table.primaryKey != null ? read(table.primaryKey, object) : new Object();
        RealmObject row = table.rows.get(key);
        if (row == null) {
            try {
                java.lang.reflect.Constructor<? extends RealmObject> constructor = object.getClass().getDeclaredConstructor();
                constructor.setAccessible(true);
                row = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create a row of " + object.getClass(), e);
            }
            row.realm$table = table.name;
            row.realm$key = key;
            table.rows.put(key, row);
        }
        if (row != object) {
            for (Field field : fieldsOf(object.getClass())) {
                write(field, row, read(field, object));
            }
        }
        return (E) row;
    }

    /** Removes a stored row; used by RealmObject.deleteFromRealm and RealmResults.deleteAllFromRealm. */
    static void delete(RealmObject row) {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        synchronized (LOCK) {
            if (row.realm$table == null) {
                throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
            }
            Table table = TABLES.get(row.realm$table);
            if (table != null) {
                table.rows.remove(row.realm$key);
                table.extras.remove(row);
            }
            row.realm$table = null;
            row.realm$key = null;
        }
    }

    /** The stored rows of a class, in insertion order. */
    static List<RealmObject> rows(Class<?> clazz) {
        synchronized (LOCK) {
            return new ArrayList<>(table(clazz).rows.values());
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (snapshot == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- the store ----

    /** The table of a model class, made with its schema the first time the class is used. */
    static Table table(Class<?> clazz) {
        Table table = tableNamed(clazz.getSimpleName());
        if (table.type == null) {
            table.type = clazz;
            for (Field field : fieldsOf(clazz)) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    table.primaryKey = field;
                }
            }
            if (schema.classes.get(table.name) == null) {
                RealmObjectSchema classSchema = new RealmObjectSchema(table.name);
                for (Field field : fieldsOf(clazz)) {
                    boolean primaryKey = field == table.primaryKey;
                    classSchema.fields.put(field.getName(), new RealmObjectSchema.FieldInfo(field.getType(), primaryKey, primaryKey));
                }
                schema.classes.put(table.name, classSchema);
            }
        }
        return table;
    }

    static Table tableNamed(String name) {
        Table table = TABLES.get(name);
        if (table == null) {
            table = new Table(name);
            TABLES.put(name, table);
        }
        return table;
    }

    static List<Field> fieldsOf(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fieldsOf(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value == null && field.getType().isPrimitive() ? defaultValue(field.getType(), false) : value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value a new field starts with: null where nulls are allowed, else the type's zero or "". */
    static Object defaultValue(Class<?> type, boolean nullable) {
        if (nullable && !type.isPrimitive()) {
            return null;
        }
        if (type == String.class) return "";
        if (type == boolean.class || type == Boolean.class) return false;
        if (type == long.class || type == Long.class) return 0L;
        if (type == int.class || type == Integer.class) return 0;
        if (type == short.class || type == Short.class) return (short) 0;
        if (type == byte.class || type == Byte.class) return (byte) 0;
        if (type == double.class || type == Double.class) return 0d;
        if (type == float.class || type == Float.class) return 0f;
        return null;
    }

    /** The rows of one stored class; values of stored fields that the Java class lacks are kept aside. */
    static final class Table {
        final String name;
        Class<?> type;
        Field primaryKey;
        LinkedHashMap<Object, RealmObject> rows = new LinkedHashMap<>();
        final Map<Object, Map<String, Object>> extras = new IdentityHashMap<>();

        Table(String name) {
            this.name = name;
        }

        List<Object> rowsSnapshot() {
            return new ArrayList<>(rows.values());
        }

        Object getValue(Object row, String fieldName) {
            Field field = type != null ? field(type, fieldName) : null;
            if (field != null) {
                return read(field, row);
            }
            Map<String, Object> values = extras.get(row);
            return values != null ? values.get(fieldName) : null;
        }

        void setValue(Object row, String fieldName, Object value) {
            Field field = type != null ? field(type, fieldName) : null;
            if (field != null) {
                write(field, row, value);
            } else {
                Map<String, Object> values = extras.get(row);
                if (values == null) {
                    values = new HashMap<>();
                    extras.put(row, values);
                }
                values.put(fieldName, value);
            }
        }

        void clearValue(Object row, String fieldName, Class<?> type) {
            Field field = this.type != null ? field(this.type, fieldName) : null;
            if (field != null) {
                write(field, row, defaultValue(field.getType(), true));
            } else if (extras.get(row) != null) {
                extras.get(row).remove(fieldName);
            }
        }
    }

    private static final class Snapshot {
        final Map<String, LinkedHashMap<Object, RealmObject>> rows = new HashMap<>();
        final Map<RealmObject, Object[]> values = new IdentityHashMap<>();
    }

    private static Snapshot takeSnapshot() {
        Snapshot snapshot = new Snapshot();
        synchronized (LOCK) {
            for (Table table : TABLES.values()) {
                snapshot.rows.put(table.name, new LinkedHashMap<>(table.rows));
                for (RealmObject row : table.rows.values()) {
                    List<Field> fields = fieldsOf(row.getClass());
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = read(fields.get(i), row);
                    }
                    snapshot.values.put(row, values);
                }
            }
        }
        return snapshot;
    }

    private static void restore(Snapshot snapshot) {
        synchronized (LOCK) {
            for (Table table : TABLES.values()) {
                for (RealmObject row : table.rows.values()) {
                    if (!snapshot.values.containsKey(row)) {
                        row.realm$table = null;
                        row.realm$key = null;
                    }
                }
                LinkedHashMap<Object, RealmObject> rows = snapshot.rows.get(table.name);
                table.rows = rows != null ? rows : new LinkedHashMap<>();
                for (Map.Entry<Object, RealmObject> entry : table.rows.entrySet()) {
                    RealmObject row = entry.getValue();
                    List<Field> fields = fieldsOf(row.getClass());
                    Object[] values = snapshot.values.get(row);
                    for (int i = 0; i < values.length; i++) {
                        write(fields.get(i), row, values[i]);
                    }
                    row.realm$table = table.name;
                    row.realm$key = entry.getKey();
                }
            }
        }
    }
}
