/*
 * Unsubscribes an Rx subscription, skipping null and already-unsubscribed ones.
 */
package com.ralvevex.app10152.util.extension

import rx.Subscription

fun tryRxUnsubscribe(subscription: Subscription?) {
    if (subscription != null && !subscription.isUnsubscribed) subscription.unsubscribe()
}
