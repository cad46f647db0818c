package com.ralvevex.app10152.model.push

/**
 * userId and channelId are the ids Baidu push gives this device.
 */
data class RegisterBaiduDeviceModel(val userId: String, val channelId: String, val deviceId: String)
