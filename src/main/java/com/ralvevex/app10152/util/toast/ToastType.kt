/*
 * Chooses which Toasty style showToast uses for a message.
 */
package com.ralvevex.app10152.util.toast

enum class ToastType { SIMPLE, ERROR, SUCCESS, INFO }
