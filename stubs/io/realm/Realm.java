// Stand-in for Realm, whose native core runs on Android devices only: a store in memory, shared
// by every instance in this process.
package io.realm;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class Realm implements Closeable {

    private static final List<Object> objects = new ArrayList<>();
    private boolean closed;

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type, objects);
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    /**
     * Stores the object itself; the library returns a managed copy, only inside a transaction.
     */
    public <E> E copyToRealm(E object) {
        objects.add(object);
        return object;
    }

    public void deleteAll() {
        objects.clear();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
