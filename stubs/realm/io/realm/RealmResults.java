// Stand-in for io.realm.RealmResults: a snapshot of the objects a query matched.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> mItems;

    RealmResults(List<E> items) {
        mItems = items;
    }

    @Override
    public E get(int index) {
        return mItems.get(index);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    public boolean deleteAllFromRealm() {
        // Needs no open transaction, unlike real Realm.
        for (E e : mItems) Realm.remove((RealmObject) e);
        boolean any = !mItems.isEmpty();
        mItems.clear();
        return any;
    }
}
