/*
 * Maps Coordinates to and from a Realm-stored record holding latitude and longitude as two
 * doubles. toRealmObject builds a managed record from a Coordinates value, and fromRealm copies
 * such a record back into a new plain Coordinates; both return null on null input. Fields are read
 * and written through the realmGet$/realmSet$ accessors so that a proxy subclass can redirect
 * them.
 */
package com.ralvevex.app10152.db.model.store;

import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.model.about.Coordinates;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.com_ralvevex_app10152_db_model_store_RCoordinatesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RCoordinates extends RealmObject implements RealmConvertAdapter<Coordinates>,
        com_ralvevex_app10152_db_model_store_RCoordinatesRealmProxyInterface {
    private double mLatitude;
    private double mLongitude;

    /**
     * Lets a proxy subclass bind itself to its Realm context on construction; a plain instance
     * skips this step.
     */
    public RCoordinates() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, Coordinates input) {
        if (input == null) {
            return null;
        }
        // Realm's createObject needs an open write transaction on this realm, so callers must
        // begin one before calling.
        RCoordinates realmCoordinates = realm.createObject(RCoordinates.class);
        realmCoordinates.realmSet$mLatitude(input.getLatitude());
        realmCoordinates.realmSet$mLongitude(input.getLongitude());
        return realmCoordinates;
    }

    @Override
    public Coordinates fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }
        // The cast throws ClassCastException if given a RealmObject of another type.
        RCoordinates realmCoordinates = (RCoordinates) realmObject;
        Coordinates coordinates = new Coordinates();
        coordinates.setLatitude(realmCoordinates.realmGet$mLatitude());
        coordinates.setLongitude(realmCoordinates.realmGet$mLongitude());
        return coordinates;
    }

    @Override
    public double realmGet$mLatitude() {
        return mLatitude;
    }

    @Override
    public double realmGet$mLongitude() {
        return mLongitude;
    }

    @Override
    public void realmSet$mLatitude(double latitude) {
        mLatitude = latitude;
    }

    @Override
    public void realmSet$mLongitude(double longitude) {
        mLongitude = longitude;
    }
}
