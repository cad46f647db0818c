/*
 * Lets presenters hide the list's loading indicator.
 */
package com.ralvevex.app10152.fragment

interface BasePaginationListView {
    fun hideLoading()
}
