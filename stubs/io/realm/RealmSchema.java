/*
 * Stand-in for Realm Java 4.x (io.realm.RealmSchema), written for this project from its callers
 * (services/Migration): the stored classes of the in-memory io.realm.Realm by name.
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    /** Returns the stored class of that name, or null when there is none. */
    public RealmObjectSchema get(String className) {
        synchronized (Realm.LOCK) {
            return classes.get(className);
        }
    }

    public RealmObjectSchema create(String className) {
        synchronized (Realm.LOCK) {
            if (classes.containsKey(className)) {
                throw new IllegalArgumentException("Class already exists: " + className);
            }
            RealmObjectSchema created = new RealmObjectSchema(className);
            classes.put(className, created);
            return created;
        }
    }
}
