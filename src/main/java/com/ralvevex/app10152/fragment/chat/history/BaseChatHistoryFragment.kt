/*
 * Shows the user's chat conversations in a list, loads them through a presenter and keeps their
 * order current as messages arrive. In onViewCreated the fragment builds the presenter and the
 * recycler, then either requests history or sends the user to login. The presenter reports back
 * through onConversationsReceived or onConversationsError. Between onStart and onStop the EventBus
 * delivers ChatMessageReceivedEvent on the main thread, and the handler edits
 * adapter.conversations in place. The isAppVisible flag, set in onResume and cleared in onPause,
 * decides whether chats are unregistered through the presenter (while on screen) or registered
 * again (while paused).
 */
package com.ralvevex.app10152.fragment.chat.history

import android.content.Context
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.activity.menu.NavigationController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app10152.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app10152.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app10152.model.settings.NavigationItem
import com.ralvevex.app10152.recycler.adapter.chat.ChatHistoryAdapter
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app10152.view.chatplaceholder.BaseChatPlaceholderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses supply the layout through getLayoutRes and decide how setTitle shows the title; the
 * layout must contain swipe_refresh, list, empty_placeholder and start_chat.
 */
abstract class BaseChatHistoryFragment : BaseFragment(), ChatHistoryContract.View {
    companion object {
        val TAG = "BaseChatHistoryFragment"
    }

    private lateinit var adapter: ChatHistoryAdapter
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.list)
    protected val placeholder: BaseChatPlaceholderView by view(R.id.empty_placeholder)
    private val startChatBtn: Button by view(R.id.start_chat)

    protected lateinit var menuController: MenuController
    private lateinit var navigationController: NavigationController

    private lateinit var presenter: ChatHistoryContract.Presenter;
    /**
     * Set by any scroll callback and never reset here, so after the first one every incoming
     * message scrolls the list back to the top.
     */
    private var shouldAnchorFirstMessage: Boolean = false

    val title: String by lazy { getString(R.string.CHAT) }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws; onAttach runs
        // before onViewCreated, so both lateinit controllers are set before the view code uses
        // them.
        menuController = activity as MenuController
        navigationController = menuController.navigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // The presenter must exist before requestChatHistory and before the per-chat register and
        // unregister calls.
        this.presenter = ChatHistoryPresenter(this, menuController)

        startChatBtn.setOnClickListener { startChatWithAdmin() }

        initRecycler()

        // Without a token no history is requested; the user goes straight to the sign-in screen.
        if (menuController.accountManager.isTokenExist()) {
            requestChatHistory()
        } else {
            navigationController.goLoginSignIn()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    private fun initRecycler() {
        Timber.d("initRecycler")
        adapter = ChatHistoryAdapter(menuController)
        val recycler: RecyclerViewWithEmptyPlaceholder = recycler
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                shouldAnchorFirstMessage = true
            }
        })
        recycler.setHasFixedSize(true)
        // The recycler shows the placeholder view in place of the list while the adapter is empty.
        recycler.setEmptyView(placeholder)
        val context: Context? = activity
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter;

        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        refreshLayout.setOnRefreshListener(this)
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    private fun requestChatHistory() {
        Timber.d("requestChatHistory")
        // The swipe indicator is stopped before the request starts, so a pull-to-refresh hides the
        // spinner at once.
        refreshLayout.setRefreshing(false)
        presenter.requestChatHistory()
    }

    override fun onConversationsReceived(conversations: MutableList<ChatConversationModel>) {
        Timber.d("onConversationsReceived")
        // An empty result leaves the adapter unchanged and shows only the placeholder's support
        // container.
        if (conversations.isEmpty()) {
            placeholder.showSupportContainer()
        } else {
            adapter.addAll(conversations)

            // If the fragment is already resumed, the chats just loaded are unregistered here,
            // because onResume ran before they were in the adapter.
            if (isAppVisible) {
                unsubscribeFromAllChatNotifications()
            }
        }
    }

    override fun onConversationsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onConversationsError")
        refreshLayout.setRefreshing(false)
        placeholder.showSupportContainer()
        // Throws if the fragment is no longer attached when the error arrives.
        showErrorToast(context!!, errorId, errorMsg)
    }

    private fun scrollToFirstMessageIfNeeded() {
        if (shouldAnchorFirstMessage) {
            recycler.smoothScrollToPosition(0)
        }
    }

    private fun unsubscribeFromAllChatNotifications() {
        Timber.d("unsubscribeFromAllChatNotifications")
        adapter.conversations.forEach {
            presenter.unregisterChat(it.id)
        }
    }

    private fun subscribeToAllChatNotifications() {
        Timber.d("subscribeToAllChatNotifications")
        adapter.conversations.forEach {
            presenter.registerChat(it.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: ChatMessageReceivedEvent) {
        val chatMessage: ChatMessage = event.chatMessage
        val conversations: MutableList<ChatConversationModel> = adapter.conversations
        // Finds the first listed conversation whose id equals the message's conversationId,
        // together with its position.
        val chatIndexedValue: IndexedValue<ChatConversationModel>? =
                conversations.withIndex().firstOrNull { chatMessage.conversationId == it.value.id }

        if (chatIndexedValue != null) { // Move to the top
            val index: Int = chatIndexedValue.index
            val chatConversation: ChatConversationModel = chatIndexedValue.value
            // Example: with [A, B, C, D] and a message for D at index 3, D gets the new
            // lastMessage, is redrawn with the event as payload, and is then moved, giving [D, A,
            // B, C]. The change is notified before the move because index still refers to the old
            // position.
            chatConversation.lastMessage = chatMessage
            adapter.notifyItemChanged(index, event)
            conversations.removeAt(index)
            conversations.add(0, chatConversation)
            adapter.notifyItemMoved(index, 0)
            scrollToFirstMessageIfNeeded()
        } else { // Add to the top
            // Checked before the add; when the list was empty the whole adapter is refreshed
            // rather than notified of one insert.
            val shouldInsert: Boolean = !conversations.isEmpty()
            // A conversation not yet listed is built from the message itself and put first.
            val chatConversation: ChatConversationModel = fromMessage(chatMessage)
            conversations.add(0, chatConversation)
            if (isAppVisible) {
                // Treated like the conversations loaded while visible: a new chat is unregistered
                // only while the fragment is resumed.
                presenter.unregisterChat(chatConversation.id)
            }
            if (shouldInsert) {
                adapter.notifyItemInserted(0)
            } else {
                adapter.notifyDataSetChanged()
            }
            scrollToFirstMessageIfNeeded()
        }
    }

    abstract fun setTitle(title: String?)

    /**
     * True only between onResume and onPause.
     */
    private var isAppVisible = false

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        isAppVisible = true

        unsubscribeFromAllChatNotifications()

        // Uses the CHAT navigation item's title from the menu config when it is neither null nor
        // empty, and otherwise the lazily loaded CHAT string.
        setTitle("${takeIfNotNullNorEmpty(menuController.menuConfigStorage().findNavigationItemTitleByType(NavigationItem.MenuType.CHAT)) ?: title}")
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        isAppVisible = false

        // Each conversation now listed is registered with the presenter again, reversing the
        // unregister done in onResume.
        subscribeToAllChatNotifications()

        // Stops any running refresh animation so the swipe layout is not left spinning when the
        // fragment resumes.
        refreshLayout.setRefreshing(false)
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the register in onStart, so message events reach this fragment only while it
        // is started.
        EventBus.getDefault().unregister(this)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestChatHistory()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_chat_history, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Ids other than the two handled here return false without calling the superclass.
        when (item.getItemId()) {
            R.id.menu_item_chat_with_admin -> {
                startChatWithAdmin()
                return true
            }
            R.id.menu_item_search_user -> {
                navigationController.goChatSearch()
                return true
            }
        }
        return false
    }

    private fun startChatWithAdmin() {
        val conversations = adapter.conversations
        // Reuses the first CLIENT_TO_ADMIN conversation in the list if one exists; otherwise a new
        // admin chat room is opened. Both the start_chat button and the menu item use this path.
        val chatAdminConversation: ChatConversationModel? = conversations.firstOrNull { it.type == ChatConversationModel.Type.CLIENT_TO_ADMIN }
        if (chatAdminConversation != null) {
            navigationController.goExistedChatRoom(chatAdminConversation)
        } else {
            navigationController.goAdminChatRoom()
        }
    }
}
