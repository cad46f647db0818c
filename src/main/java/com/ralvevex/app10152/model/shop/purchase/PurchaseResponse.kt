package com.ralvevex.app10152.model.shop.purchase

/**
 * Answer to a created purchase or booking: a payment page to open (redirectUrl) or the parameters
 * for an in-app payment service, and which provider handles it.
 */
data class PurchaseResponse(val redirectUrl: String? = null,
                            val parameters: String? = null,
                            val paymentProviderType: PaymentProviderType = PaymentProviderType.NONE)
