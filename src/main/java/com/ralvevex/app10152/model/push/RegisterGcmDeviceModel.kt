/*
 * GCM counterpart of RegisterBaiduDeviceModel: one push token plus the device id.
 */
package com.ralvevex.app10152.model.push

data class RegisterGcmDeviceModel(val token: String, val deviceId: String)
