package com.ralvevex.app10152.model.settings

/**
 * Booking section of the app configuration; it is stored with the rest of the configuration.
 */
class BookingConfig
