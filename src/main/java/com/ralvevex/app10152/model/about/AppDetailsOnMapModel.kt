package com.ralvevex.app10152.model.about

/**
 * One business on the all-businesses map of `GET AppDetails/AppAllOnMap`.
 */
data class AppDetailsOnMapModel(val appId: Int = 0, val name: String? = null, val coordinates: Coordinates? = null)
