/*
 * Shared parent of the question classes, which each override nullable text.
 */
package com.ralvevex.app10152.model.feedback

import android.os.Parcelable

abstract class BaseQuestion : Parcelable {
    abstract val text: String?
}
