/*
 * Shows one tab's sections in a paginated vertical list. onViewCreated builds the presenter, sets
 * up the recycler and asks for the first page, and the presenter answers through
 * getSectionsSuccess or getSectionsFail. The base class's scroll listener asks isNeedToLoadMore
 * and then calls loadMoreItems, which requests the page after the last loaded section id.
 * isLoading and the latest response keep these calls in step.
 */
package com.ralvevex.app10152.fragment.addon.page

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.BasePaginationListFragment
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.addon.TabSectionsItem
import com.ralvevex.app10152.recycler.adapter.page.SectionRecyclerAdapter
import com.ralvevex.app10152.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showErrorToast

class PageFragment : BasePaginationListFragment(), PageContract.View {
    companion object {
        private const val IS_SHOW_SHARING_ARG = "IS_SHOW_SHARING_ARG"
        private const val TAB_ITEM_ID_ARG = "TAB_ITEM_ID_ARG"

        /**
         * Both values are read back in onViewCreated: requestSectionList reads the tab id, and
         * initRecycler reads the sharing flag, falling back to false when there are no arguments.
         */
        fun newInstance(tabId : Int, isShowSharing : Boolean): PageFragment {
            val fragment = PageFragment()
            val args = Bundle()
            args.putInt(TAB_ITEM_ID_ARG, tabId)
            args.putBoolean(IS_SHOW_SHARING_ARG, isShowSharing)
            fragment.arguments = args
            return fragment
        }
    }

    private val sectionsRecyclerView by view<RecyclerView>(R.id.sections_recycler_view)

    private lateinit var presenter: PagePresenter
    private lateinit var sectionRecyclerAdapter: SectionRecyclerAdapter

    private lateinit var menuController: MenuController
    private lateinit var sectionsPaginationResponse: PaginationResponse<TabSectionsItem>
    private lateinit var sectionsRecyclerLayoutManager: LinearLayoutManager

    private var isLoading = false
    private var tabId : Int = 0

    override fun getLayoutResId() : Int = R.layout.fragment_page

    override fun getPresenter(): PagePresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casts the host activity, so a host that is not a MenuController throws
        // ClassCastException here.
        menuController = activity as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist before requestSectionList, and initRecycler runs first so the
        // adapter is in place before any result is delivered.
        presenter = PagePresenter(this, menuController)
        initRecycler()
        requestSectionList()
    }

    private fun requestSectionList() {
        // Kept in a field so loadMoreItems requests later pages for the same tab; the null
        // lastSectionId asks for the first page.
        tabId = arguments!!.getInt(TAB_ITEM_ID_ARG)
        presenter.getSections(tabId, null, false)
    }

    private fun initRecycler() {
        val isShowSharing = arguments?.getBoolean(IS_SHOW_SHARING_ARG) ?: false
        sectionsRecyclerLayoutManager = LinearLayoutManager(context)
        sectionRecyclerAdapter = SectionRecyclerAdapter(menuController, isShowSharing)

        sectionsRecyclerView.adapter = sectionRecyclerAdapter
        sectionsRecyclerView.layoutManager = sectionsRecyclerLayoutManager
        sectionsRecyclerView.addOnScrollListener(
                getRecyclerListener(sectionsRecyclerLayoutManager, this))
        val contentPadding = sectionsRecyclerView.resources.getDimension(R.dimen.bottom_page_recycler_item_section_padding).toInt()
        sectionsRecyclerView.addItemDecoration(SpaceAfterItemsDecoration(contentPadding))
        sectionsRecyclerView.addItemDecoration(DividerItemDecoration(sectionsRecyclerView.context, DividerItemDecoration.VERTICAL))

        // Keeps parent views from intercepting scroll and move gestures on the list
        sectionsRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv : RecyclerView, e : MotionEvent): Boolean {
                // For scroll and move events it stops parents from intercepting but still returns
                // false, so the list keeps handling the gesture itself.
                return if (e?.action == MotionEvent.ACTION_SCROLL || e?.action == MotionEvent.ACTION_MOVE) {
                    sectionsRecyclerView.requestDisallowInterceptTouchEvent(true)
                    false
                } else {
                    false
                }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept : Boolean) {
            }

            override fun onTouchEvent(rv : RecyclerView, e : MotionEvent) {
            }
        })
    }

    override fun getSectionsFail(errorId: Int?, errorMsg: String?) {
        // Clearing the flag lets the scroll check request the next page again after a failure.
        isLoading = false
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean) {
        isLoading = false
        // Only the latest page is kept: isNeedToLoadMore reads its isLast, and loadMoreItems reads
        // its last item id.
        this.sectionsPaginationResponse = sections
        sectionRecyclerAdapter.updateItems(sections.data, pagination)
    }

    override fun isNeedToLoadMore() : Boolean {
        val lastVisibleItemPosition = sectionsRecyclerLayoutManager.findLastCompletelyVisibleItemPosition()
        // True only when no request is pending, the last page has not been reached, and the last
        // fully visible row is the final adapter item, e.g. position 19 with 20 items.
        val needToLoadMore = !isLoading && !sectionsPaginationResponse.isLast() && lastVisibleItemPosition + 1 == sectionRecyclerAdapter.itemCount
        return needToLoadMore
    }

    override fun loadMoreItems() {
        // Set before the request so repeated scroll callbacks send no second one; last() throws if
        // the previous page came back empty.
        isLoading = true
        val lastSectionId = sectionsPaginationResponse.data.last().id
        presenter.getSections(tabId, lastSectionId, true)
    }
}
