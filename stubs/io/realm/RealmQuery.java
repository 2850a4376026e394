/*
 * Stand-in for Realm Java 4.x (io.realm.RealmQuery), written for this project from its callers: a
 * filter over the rows of one class in the in-memory io.realm.Realm (or over earlier results).
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> source;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, List<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = Realm.field(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        if (field.getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was STRING, expected " + field.getType().getSimpleName() + ".");
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    public E findFirst() {
        List<E> found = find(true);
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, find(false));
    }

    @SuppressWarnings("unchecked")
    private List<E> find(boolean firstOnly) {
        List<E> rows = new ArrayList<>();
        if (source != null) {
            for (E row : source) {
                if (row.realm$table != null) {
                    rows.add(row);
                }
            }
        } else {
            for (RealmObject row : Realm.rows(clazz)) {
                rows.add((E) row);
            }
        }
        List<E> found = new ArrayList<>();
        synchronized (Realm.LOCK) {
            for (E row : rows) {
                if (matches(row)) {
                    found.add(row);
                    if (firstOnly) {
                        break;
                    }
                }
            }
        }
        return found;
    }

    private boolean matches(E row) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(Realm.read(fields.get(i), row), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
