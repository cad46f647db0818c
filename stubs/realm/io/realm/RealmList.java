// Stand-in for io.realm.RealmList: a list whose elements become stored once the list is managed.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {
    private final List<E> mItems = new ArrayList<>();
    transient boolean mManaged;

    @SafeVarargs
    public RealmList(E... objects) {
        mItems.addAll(Arrays.asList(objects));
    }

    public boolean isManaged() {
        return mManaged;
    }

    @Override
    public E get(int index) {
        return mItems.get(index);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public void add(int index, E element) {
        // Changes need no open transaction here, unlike a managed real RealmList, which throws
        // outside one.
        if (mManaged && element instanceof RealmObject) Realm.manage((RealmObject) element);
        mItems.add(index, element);
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        if (mManaged && element instanceof RealmObject) Realm.manage((RealmObject) element);
        return mItems.set(index, element);
    }

    @Override
    public E remove(int index) {
        modCount++;
        return mItems.remove(index);
    }

    void removeSame(Object object) {
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i) == object) remove(i);
        }
    }
}
