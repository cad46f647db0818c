/*
 * Gives a search user a fullName, computed on each access from its first and last names through
 * buildFullName.
 */
package com.ralvevex.app10152.model.chat.search.newuserconversation

import com.ralvevex.app10152.util.buildFullName

val NewUserConversationModel.fullName: String
    get() = buildFullName(firstName, lastName)
