/*
 * Drives a chat search screen that, as the user types, first pages through matching existing
 * conversations and then, once those run out, pages through users a new conversation could be
 * started with, all in one list. Text changes and pull-to-refresh go through requestConversations
 * to the presenter, whose success and error callbacks fill the adapter and clear isLoading.
 * isLoading allows one request in flight at a time, and isSearchUser picks which stored
 * PaginationResponse supplies the cursor and last-page check for scroll pagination. Subclasses
 * supply the layout and toolbar title.
 */
package com.ralvevex.app10152.fragment.chat.search

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.BasePaginationListFragment
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app10152.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app10152.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.isEmptyOrNullCollection
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.setInputAdjResize
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.AnimatedSearchView
import com.ralvevex.app10152.view.PlaceholderView
import com.ralvevex.app10152.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseChatSearchFragment : BasePaginationListFragment(), ChatSearchContract.View {

    companion object {
        val TAG: String = BaseChatSearchFragment::class.java.simpleName
        /**
         * Page size passed as count on every conversation and user search request, first pages
         * included.
         */
        protected const val CONVERSATION_PER_CALL = 10
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val animatedSearch: AnimatedSearchView by view(R.id.animated_search_view)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    private lateinit var presenter: ChatSearchContract.Presenter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var searchAdapter: ChatSearchAdapter
    /**
     * Lateinit, so onSearchNewUserSuccess must have assigned it before isLastItem or loadMoreItems
     * read it in user mode.
     */
    private lateinit var newUserPaginationResponse: PaginationResponse<NewUserConversationModel>
    protected lateinit var menuController: MenuController
    /**
     * Set before each presenter request and cleared in every success and error callback; while
     * true, typed queries and scroll loads are ignored.
     */
    private var isLoading: Boolean = false
    /**
     * Becomes true once the conversation results reach their last page and the user search starts;
     * decides which response isLastItem and loadMoreItems read.
     */
    private var isSearchUser: Boolean = false
    private lateinit var chatSearchModel: PaginationResponse<ChatConversationModel>

    /**
     * Reading this before a response for the current mode has been stored throws, since both
     * sources are lateinit.
     */
    private val isLastItem: Boolean
        get() {
            val paginationResponse = if (isSearchUser) newUserPaginationResponse else chatSearchModel
            return paginationResponse.isLast
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Resolved here so it exists before onViewCreated builds the presenter and before
        // subclasses style the toolbar with it.
        menuController = activity!!.castActivity(MenuController::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ChatSearchPresenter(this, menuController)

        initRecycler()
        initRefreshLayout()
        activity!!.setInputAdjResize()
        initAnimatedSearchView()
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initRecycler() {
        searchAdapter = ChatSearchAdapter(menuController, this)
        placeholder.setColor(menuController.brandColor)
        placeholder.showEmptySearchResults()

        linearLayoutManager = LinearLayoutManager(activity)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(linearLayoutManager)
        recycler.addOnScrollListener(getRecyclerListener(linearLayoutManager, this))
        recycler.setAdapter(searchAdapter)
    }

    override fun isNeedToLoadMore(): Boolean {
        val lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        // Fires only when idle, the current mode has more pages, and the last fully visible
        // position equals itemCount - 2; with 12 items it fires when position 10 is the last fully
        // visible one.
        return (!isLoading && !isLastItem
                && lastVisibleItemPosition + 1 == searchAdapter.itemCount - 1)
    }

    override fun loadMoreItems() {
        isLoading = true

        // The cursor is the id of the last item in the current mode's stored page, so that page
        // must be non-empty or last() throws.
        if (isSearchUser) {
            presenter.searchNewUsers(animatedSearch.text, newUserPaginationResponse.data.last().id,
                    CONVERSATION_PER_CALL, isPagination = true)
        } else {
            presenter.searchConversations(animatedSearch.text, chatSearchModel.data.last().id,
                    CONVERSATION_PER_CALL, isPagination = true)
        }
    }

    private fun initAnimatedSearchView() {
        animatedSearch.visibility = View.VISIBLE

        // Each text change starts a new first-page conversation search.
        animatedSearch.onTextChange = { requestConversations(it) }
        animatedSearch.open(activity!!)
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(getString(R.string.SEARCH))
    }

    internal abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled(): Boolean = false

    override fun getPresenter(): BasePresenter = presenter

    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard(activity)
    }

    private fun requestConversations(query: String) {
        Timber.d("requestConversations")

        // Empty queries and queries typed while a load runs never reach the presenter; they only
        // stop the spinner. A new query resets to conversation mode.
        if (query.isNotEmpty() && !isLoading) {
            isLoading = true
            isSearchUser = false
            refreshLayout.isRefreshing = true
            // A null cursor with isPagination false sends the result to addChatConversationList
            // rather than the pagination method.
            presenter.searchConversations(query, null, count = CONVERSATION_PER_CALL, isPagination = false)
        } else {
            refreshLayout.isRefreshing = false
            hideLoading()
        }
    }

    override fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchConversationSuccess = : ${chatSearchModel.data} ")
        this.chatSearchModel = chatSearchModel
        // On the last conversation page the spinner keeps running, because the user search follows
        // and its callbacks stop it.
        if (!chatSearchModel.isLast) refreshLayout.isRefreshing = false
        updateConversationResults(chatSearchModel.data, isPagination)
        // Must follow updateConversationResults, which clears isLoading and so lets the !isLoading
        // check in getNewUsersIfNeed pass.
        getNewUsersIfNeed(chatSearchModel)
    }

    private fun getNewUsersIfNeed(chatSearchModel: PaginationResponse<ChatConversationModel>) {
        /* no more conversations to load, so move on to searching new users */
        if (chatSearchModel.isLast && !isLoading) {
            isLoading = true
            isSearchUser = true
            // The first user page is sent with isPagination true, so updateUserResults routes it
            // to addUserPaginationList, not addUserConversationList.
            presenter.searchNewUsers(animatedSearch.text, null, count = CONVERSATION_PER_CALL, isPagination = true)
        }
    }

    private fun updateConversationResults(chatConversations: List<ChatConversationModel>, isPagination: Boolean) {
        isLoading = false
        if (isPagination) {
            searchAdapter.addConversationPaginationList(chatConversations)
        } else {
            searchAdapter.addChatConversationList(chatConversations)
        }
    }

    private fun updateUserResults(userConversationModels: List<NewUserConversationModel>, isPagination: Boolean) {
        // Called only for non-empty user pages; each call adds a delimiter before the users.
        searchAdapter.addDelimeter()
        Timber.d("updateUserResults : isPagination = $isPagination list = $userConversationModels")
        if (isPagination) {
            searchAdapter.addUserPaginationList(userConversationModels)
        } else {
            searchAdapter.addUserConversationList(userConversationModels)
        }
    }

    override fun onSearchConversationError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        placeholder.showEmptySearchResults()
        showErrorToast(context!!, errorId, errorMsg)
        isLoading = false
    }

    override fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>,
            isPagination: Boolean) {
        Timber.d("onSearchNewUserSuccess: ${newUserConversationModel.data}")
        refreshLayout.isRefreshing = false

        newUserPaginationResponse = newUserConversationModel
        val newUsers = newUserConversationModel.data

        // An empty user page adds nothing to the adapter, but its isLast is still stored for
        // isLastItem.
        if (!newUsers.isEmptyOrNullCollection()) {
            updateUserResults(newUsers, isPagination)
        }
        isLoading = false
    }

    override fun onSearchNewUserError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Returning to conversation mode makes isLastItem and loadMoreItems use the stored
        // conversation page again.
        isSearchUser = false
        placeholder.showEmptySearchResults()
        showErrorToast(context!!, errorId, errorMsg)
        isLoading = false
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Repeats the current query from the first page; with empty text or a load in progress it
        // only stops the spinner.
        requestConversations(animatedSearch.text)
    }

    override fun onOpenConversationClicked(chatConversation: ChatConversationModel) {
        menuController.navigationController.goExistedChatRoom(chatConversation)
    }

    override fun onCreateConversationClicked(newUserConversationModel: NewUserConversationModel) {
        menuController.navigationController.goInitialChatRoom(newUserConversationModel)
    }
}
