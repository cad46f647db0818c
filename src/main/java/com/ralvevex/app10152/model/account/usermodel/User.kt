/*
 * Minimal client identity: an id with optional first and last name.
 */
package com.ralvevex.app10152.model.account.usermodel

data class User(val id: Int, val firstName: String?, val lastName: String?)
