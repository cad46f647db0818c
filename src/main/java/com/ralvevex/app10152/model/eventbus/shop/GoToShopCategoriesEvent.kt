/*
 * Holds no data; its type alone distinguishes it from other events.
 */
package com.ralvevex.app10152.model.eventbus.shop

class GoToShopCategoriesEvent
