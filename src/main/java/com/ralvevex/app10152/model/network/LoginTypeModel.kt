package com.ralvevex.app10152.model.network

/**
 * A social login provider: provider is the name put into its login page address, iconPath the
 * full address of its icon. Inactive providers are shown but not offered yet.
 */
data class LoginTypeModel(var provider: String = "",
                          var iconPath: String = "",
                          var isActive: Boolean = false)
