package com.ralvevex.app10152.model.account

/**
 * One profile tab: categoryType is one of the BaseMyProfileFragment TAB_ constants.
 */
data class CategoryInformationModel(val categoryType: Int, var counter: Int)
