// Stand-in for the Realm-generated accessor interface of RCoordinates.
package io.realm;

public interface com_ralvevex_app10152_db_model_store_RCoordinatesRealmProxyInterface {
    double realmGet$mLatitude();

    double realmGet$mLongitude();

    void realmSet$mLatitude(double value);

    void realmSet$mLongitude(double value);
}
