/*
 * Contract for a share action that can be started, checked and cancelled.
 */
package com.ralvevex.app10152.executor

interface ShareExecutor {

    fun share()

    fun isCancelled(): Boolean

    fun cancel()
}
