/*
 * One notifications entry: who acted, their avatar, the action text and when it happened.
 */
package com.ralvevex.app10152.model.account.mynotoficationmodel

import org.joda.time.LocalDateTime

data class MyNotificationModel(val firstName: String?,
                               val lastName: String?,
                               val userAvatarName: String?,
                               val action: String?,
                               val actionTime: LocalDateTime)
