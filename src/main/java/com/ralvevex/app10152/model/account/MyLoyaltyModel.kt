/*
 * A loyalty discount's description and value, both nullable strings.
 */
package com.ralvevex.app10152.model.account

data class MyLoyaltyModel(val discountDescription: String?, val discountValue: String?)
