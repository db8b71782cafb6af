// Stand-in for Realm (see Realm): a query over the objects of one class in the store.
package io.realm;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public class RealmQuery<E> {

    /**
     * Filled once when the query is made; the library's results are live and follow later writes.
     */
    private final RealmResults<E> matches = new RealmResults<>();

    RealmQuery(Class<E> type, List<Object> objects) {
        for (Object object : objects) {
            if (type.isInstance(object)) matches.add(type.cast(object));
        }
    }

    /** Keeps the objects whose field of that name holds the value. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        for (Iterator<E> it = matches.iterator(); it.hasNext(); ) {
            E object = it.next();
            try {
                Field field = object.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                if (!value.equals(field.get(object))) it.remove();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No field " + fieldName, e);
            }
        }
        return this;
    }

    public long count() {
        return matches.size();
    }

    public RealmResults<E> findAll() {
        return matches;
    }
}
