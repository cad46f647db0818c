/*
 * Callback for reporting a failed profile request by string resource or message.
 */
package com.ralvevex.app10152.fragment.profile

import android.support.annotation.StringRes

interface BaseProfileView {
    fun onProfileRequestError(@StringRes errorId: Int?, errorMsg: String?)
}
