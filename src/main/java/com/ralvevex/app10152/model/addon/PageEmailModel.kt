package com.ralvevex.app10152.model.addon

/**
 * Asks the server to email the chosen sections to email.
 */
data class PageEmailModel(val email: String, val sectionIds: List<Int>)
