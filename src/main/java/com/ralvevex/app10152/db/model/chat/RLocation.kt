/*
 * Mirrors the Location model as a Realm object. toRealmObject writes a new managed record with
 * nested RCoordinates, and fromRealm reads one back into a Location.
 */
package com.ralvevex.app10152.db.model.chat

import com.ralvevex.app10152.db.model.RealmConvertAdapter
import com.ralvevex.app10152.db.model.store.RCoordinates
import com.ralvevex.app10152.model.Location
import io.realm.Realm
import io.realm.RealmObject

open class RLocation : RealmObject(), RealmConvertAdapter<Location> {

    private var address: String? = null
    private var id: Int = 0
    private var rCoordinates: RCoordinates? = null

    /**
     * Expects an RLocation whose address and coordinates are both set. A missing address or
     * coordinates record throws at the !! instead of returning null.
     */
    override fun fromRealm(realmObject: RealmObject?): Location? {
        if (realmObject == null) return null

        val realmLocation = (realmObject as RLocation)
        val address = realmLocation.address!!
        val coordinates = realmLocation.rCoordinates?.fromRealm(realmLocation.rCoordinates as RealmObject)
        val id = realmLocation.id

        return Location(address, coordinates!!, id)
    }

    override fun toRealmObject(realm: Realm, location: Location?): RLocation? {
        return if (location != null) {
            // createObject inserts a managed row at once, so this must run inside an open write
            // transaction.
            val realmLocation = realm.createObject(RLocation::class.java)
            realmLocation.address = location.address
            realmLocation.id = location.id
            realmLocation.rCoordinates = RCoordinates().toRealmObject(realm, location.coordinates) as RCoordinates
            realmLocation
        } else {
            null
        }
    }
}
