// Stand-in for io.realm.RealmQuery: field-equality queries over the in-memory Realm.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> mClass;
    private final List<String> mFields = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, value);
    }

    private RealmQuery<E> add(String fieldName, Object value) {
        for (Field f : Realm.fields(mClass)) {
            if (f.getName().equals(fieldName)) {
                mFields.add(fieldName);
                mValues.add(value);
                return this;
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + mClass.getSimpleName());
    }

    public RealmResults<E> findAll() {
        List<E> result = new ArrayList<>();
        for (E e : Realm.snapshot(mClass)) {
            if (matches(e)) result.add(e);
        }
        // The results are a fixed list; real RealmResults are live and reflect later writes.
        return new RealmResults<>(result);
    }

    public E findFirst() {
        List<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private boolean matches(E e) {
        List<Field> fields = Realm.fields(e.getClass());
        for (int i = 0; i < mFields.size(); i++) {
            for (Field f : fields) {
                if (f.getName().equals(mFields.get(i)) && !Realm.same(Realm.get(f, e), mValues.get(i))) return false;
            }
        }
        return true;
    }
}
