package com.ralvevex.app10152.model.settings.appstyle

/**
 * Login screen style of a private app.
 */
enum class PrivateLoginTemplateType {
    LOGIN_ONE,
    LOGIN_TWO
}
