/*
 * Holds one bitmap URI as a plain String; equality compares that string.
 */
package com.ralvevex.app10152.model.eventbus

data class ShareQRCodeEvent(val sharedBitmapUri: String)
