package com.ralvevex.app10152.model.account

/**
 * Body of PUT Client/ContactInfo. Fields left null are not changed.
 */
data class ClientContactInfo(var firstName: String? = null,
                             var lastName: String? = null,
                             var phoneNumber: String? = null,
                             var email: String? = null)
