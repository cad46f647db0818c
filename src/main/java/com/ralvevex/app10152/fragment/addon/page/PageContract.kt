/*
 * Pairs a section-list screen with its presenter: the presenter fetches one tab's sections, from
 * the start when lastSectionId is null or after that id otherwise, and answers through the two
 * view callbacks.
 */
package com.ralvevex.app10152.fragment.addon.page

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.BasePaginationListView
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.addon.TabSectionsItem

interface PageContract {

    interface View : BasePaginationListView {
        fun getSectionsSuccess(sections : PaginationResponse<TabSectionsItem>, pagination : Boolean)
        fun getSectionsFail(errorId : Int?, errorMsg : String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun getSections(tabId : Int, lastSectionId : Int?, isPagination : Boolean)

    }
}
