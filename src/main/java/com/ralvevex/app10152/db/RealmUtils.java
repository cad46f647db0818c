package com.ralvevex.app10152.db;

import com.ralvevex.app10152.db.model.RealmConvertAdapter;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Shared Realm operations of the repositories. Each write runs in its own transaction; the list
 * helpers run inside the caller's one.
 */
public final class RealmUtils {

    private RealmUtils() {
    }

    public static void add(Realm realm, RealmObject object) {
        realm.beginTransaction();
        realm.insert(object);
        realm.commitTransaction();
    }

    /**
     * Converts data with the adapter and stores the row. Rows the adapter already created in the
     * Realm are not inserted a second time.
     */
    public static <T> void add(Realm realm, T data, RealmConvertAdapter<T> adapter) {
        realm.beginTransaction();
        RealmObject object = adapter.toRealmObject(realm, data);
        if (object != null && !object.isManaged()) {
            realm.insert(object);
        }
        realm.commitTransaction();
    }

    /**
     * Null, or an object that is not stored, is ignored.
     */
    public static void remove(Realm realm, RealmObject object) {
        if (object == null || !object.isManaged()) {
            return;
        }
        realm.beginTransaction();
        object.deleteFromRealm();
        realm.commitTransaction();
    }

    public static <R extends RealmObject> void remove(Realm realm, Class<R> clazz, String fieldName, int value) {
        realm.beginTransaction();
        realm.where(clazz).equalTo(fieldName, value).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public static <R extends RealmObject> void remove(Realm realm, Class<R> clazz, String fieldName, String value) {
        realm.beginTransaction();
        realm.where(clazz).equalTo(fieldName, value).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public static <R extends RealmObject> void removeAll(Realm realm, Class<R> clazz) {
        realm.beginTransaction();
        realm.delete(clazz);
        realm.commitTransaction();
    }

    /**
     * The first stored row of the class, or null.
     */
    public static <R extends RealmObject> R first(Realm realm, Class<R> clazz) {
        return realm.where(clazz).findFirst();
    }

    /**
     * The first stored row of the class converted by the adapter, or null.
     */
    public static <R extends RealmObject, T> T first(Realm realm, Class<R> clazz, RealmConvertAdapter<T> adapter) {
        R object = first(realm, clazz);
        return object != null ? adapter.fromRealm(object) : null;
    }

    /**
     * Converts each item with the adapter and appends the rows to realmList. A null list or null
     * items leave it unchanged.
     */
    @SuppressWarnings("unchecked")
    public static <R extends RealmObject> void fillRealmList(Realm realm, RealmList<R> realmList, List<?> items,
                                                             RealmConvertAdapter<?> adapter) {
        if (realmList == null || items == null) {
            return;
        }
        RealmConvertAdapter<Object> converter = (RealmConvertAdapter<Object>) adapter;
        for (Object item : items) {
            R object = (R) converter.toRealmObject(realm, item);
            if (object != null) {
                realmList.add(object);
            }
        }
    }

    public static <T> List<T> createListFromRealmList(RealmList<? extends RealmObject> realmList, RealmConvertAdapter<?> adapter) {
        return createArrayListFromRealmList(realmList, adapter);
    }

    /**
     * Converts each row back with the adapter. A null list gives an empty one.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> createArrayListFromRealmList(RealmList<? extends RealmObject> realmList,
                                                                RealmConvertAdapter<?> adapter) {
        ArrayList<T> list = new ArrayList<>();
        if (realmList != null) {
            for (RealmObject object : realmList) {
                list.add((T) adapter.fromRealm(object));
            }
        }
        return list;
    }
}
