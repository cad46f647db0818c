/*
 * Joins the notification author's first and last name through buildFullName.
 */
package com.ralvevex.app10152.model.account.mynotoficationmodel

import com.ralvevex.app10152.util.buildFullName

fun MyNotificationModel.fullName(): String = buildFullName(firstName, lastName)
