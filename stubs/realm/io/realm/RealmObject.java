// Stand-in for io.realm.RealmObject: base of the objects the in-memory Realm stores.
package io.realm;

public abstract class RealmObject {
    transient boolean mManaged;

    public boolean isManaged() {
        return mManaged;
    }

    public void deleteFromRealm() {
        Realm.remove(this);
    }
}
