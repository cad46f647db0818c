/*
 * Holds a nullable product and component pair, which the nested Builder fills through chained
 * setters before build creates the event.
 */
package com.ralvevex.app10152.model.eventbus.shop

import com.ralvevex.app10152.model.shop.productdetails.component.Component
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel

data class CartComponentRemovedEvent(val product: ProductModel?,
                                     val component: Component?) {

    class Builder {

        private var product: ProductModel? = null
        /**
         * Filled by setSubProduct and passed to the event as its component.
         */
        private var subProduct: Component? = null

        fun setProduct(product: ProductModel): Builder {
            this.product = product
            return this
        }

        fun setSubProduct(component: Component): Builder {
            this.subProduct = component
            return this
        }

        /**
         * Any setter left uncalled gives null; each call returns a new event.
         */
        fun build() : CartComponentRemovedEvent {
            return CartComponentRemovedEvent(product, subProduct)
        }
    }
}
