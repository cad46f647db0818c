/*
 * Carries only the device id, the field both registration models also share.
 */
package com.ralvevex.app10152.model.push

data class UnregisterDeviceModel(val deviceId: String)
