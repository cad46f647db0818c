package com.ralvevex.app10152.model.shop

/**
 * Carries no data; posted when the user asks to open the cart.
 */
class GoToCartEvent
