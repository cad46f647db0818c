// Stand-in for io.realm.Realm: an in-memory object store shared by the whole process.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Objects are kept by reference, one table per class. Storing an object makes it and everything
 * it links to (RealmObject fields, RealmList elements) managed and present in their own tables;
 * deleting one also unlinks it from every list and field that points at it. Write transactions
 * are serialised by one process-wide lock; there is no rollback.
 */
public class Realm implements Closeable {
    private static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();

    public static void init(Context context) {
        // Nothing to open: the store lives in this process's memory.
    }

    public static Realm getDefaultInstance() {
        // Each call gives a new instance over the same static store; real Realm caches one
        // reference-counted instance per thread.
        return new Realm();
    }

    public void beginTransaction() {
        // A nested call just takes the reentrant lock again, where real Realm throws
        // IllegalStateException on a second beginTransaction.
        WRITE_LOCK.lock();
    }

    public void commitTransaction() {
        // Does nothing when this thread holds no lock; real Realm throws IllegalStateException
        // when no transaction is open.
        if (WRITE_LOCK.isHeldByCurrentThread()) WRITE_LOCK.unlock();
    }

    public boolean isInTransaction() {
        return WRITE_LOCK.isHeldByCurrentThread();
    }

    /**
     * No open transaction is needed here; real Realm throws IllegalStateException outside a write
     * transaction.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            E object = c.newInstance();
            manage(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        // Returns the argument itself and checks no primary key; real Realm returns a managed copy
        // and throws when the key already exists.
        manage(object);
        return object;
    }

    /** Replaces a stored object of the same class whose @PrimaryKey field holds the same value. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (TABLES) {
            for (Field f : fields(object.getClass())) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    Object key = get(f, object);
                    for (RealmObject stored : new ArrayList<>(table(object.getClass()))) {
                        if (stored != object && same(get(f, stored), key)) remove(stored);
                    }
                }
            }
            manage(object);
        }
        return object;
    }

    public void insert(RealmObject object) {
        manage(object);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (TABLES) {
            for (RealmObject o : new ArrayList<>(table(clazz))) remove(o);
        }
    }

    @Override
    public void close() {
        // Nothing to release: the objects belong to the process-wide store, not to this instance.
    }

    static void manage(RealmObject object) {
        synchronized (TABLES) {
            if (object == null || object.mManaged) return;
            object.mManaged = true;
            table(object.getClass()).add(object);
            for (Field f : fields(object.getClass())) {
                Object value = get(f, object);
                if (RealmList.class.isAssignableFrom(f.getType())) {
                    if (value == null) set(f, object, value = new RealmList<>());
                    RealmList<?> list = (RealmList<?>) value;
                    list.mManaged = true;
                    for (Object element : list) if (element instanceof RealmObject) manage((RealmObject) element);
                } else if (value instanceof RealmObject) {
                    manage((RealmObject) value);
                }
            }
        }
    }

    static void remove(RealmObject object) {
        synchronized (TABLES) {
            if (object == null || !table(object.getClass()).remove(object)) return;
            object.mManaged = false;
            for (List<RealmObject> table : TABLES.values()) {
                for (RealmObject other : table) {
                    for (Field f : fields(other.getClass())) {
                        Object value = get(f, other);
                        if (value == object) set(f, other, null);
                        else if (value instanceof RealmList) ((RealmList<?>) value).removeSame(object);
                    }
                }
            }
        }
    }

    static <E extends RealmObject> List<E> snapshot(Class<E> clazz) {
        synchronized (TABLES) {
            List<E> result = new ArrayList<>();
            for (RealmObject o : table(clazz)) result.add(clazz.cast(o));
            return result;
        }
    }

    private static List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = TABLES.get(clazz);
        if (table == null) TABLES.put(clazz, table = new ArrayList<>());
        return table;
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                result.add(f);
            }
        }
        return result;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
