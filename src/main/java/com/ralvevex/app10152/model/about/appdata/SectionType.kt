/*
 * The kind of contact row in AppDataModel: location, phone or email.
 */
package com.ralvevex.app10152.model.about.appdata

enum class SectionType { LOCATION, PHONE, EMAIL }
