/*
 * Runs the screen for writing a new feed post or editing an existing one: the post text, up to a
 * limited number of photo and video attachments, and an open graph preview. onViewCreated picks
 * the mode. A FeedModel under EDITING_FEED_EXTRA in the arguments selects an edit operation,
 * otherwise a new-post operation is used. When makeRequest is called with the message, it locks
 * the text field and uploads local attachments one at a time through the presenter, each upload
 * success starting the next. Once none are left, it turns every attachment into a ServerAttachment
 * and lets the operation send postFeed or editFeed. The attachment list is shared with the
 * recycler adapter, so every change to it is followed by notifyDataSetChanged.
 */
package com.ralvevex.app10152.fragment.feed.newpost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.ImageCropActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.account.usernamephonesetter.UserDataPopupHelper
import com.ralvevex.app10152.model.OpenGraph
import com.ralvevex.app10152.model.feed.EditFeedModel
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.feed.NewFeedModel
import com.ralvevex.app10152.model.file.FeedAttachment
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.file.UploadedFileModel
import com.ralvevex.app10152.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app10152.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app10152.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app10152.util.AdjustKeyboardUtil
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.picker.PickerOpenerHelper
import com.ralvevex.app10152.util.picker.ResourceUriListener
import com.ralvevex.app10152.util.showKeyboard
import com.ralvevex.app10152.util.toast.ToastType
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.toast.showToast
import com.ralvevex.app10152.view.feed.BaseNewPostOgView

import de.hdodenhof.circleimageview.CircleImageView

import rx.Observable

import timber.log.Timber

/**
 * Also serves as the comment field's text watcher, since setListeners registers this fragment with
 * addTextChangedListener. Subclasses provide the layout, the attachment layout manager, the
 * toolbar title and the send-icon coloring.
 */
abstract class BaseNewPostFragment : BaseFragment(), NewPostContract.View {

    companion object {
        val TAG: String = BaseNewPostFragment::class.java.simpleName
        @JvmStatic
        protected val EDITING_FEED_EXTRA = "EDITING_FEED_EXTRA"
        /**
         * Saved-state key for the attachment list: written in onSaveInstanceState and read back in
         * onCreateView.
         */
        private val PARAM_ATTACHMENTS = "PARAM_ATTACHMENTS"

        /**
         * Checked only in onAttachOptionClicked, before a picker opens. A crop result removes the
         * original and then adds the cropped copy, so it leaves the count unchanged.
         */
        private val ATTACHMENT_LIMIT = 4

        /**
         * Each Uri delivered to the returned listener becomes a local attachment with the fixed
         * type given here, added through addLocalAttachment.
         */
        private fun createUriListener(fragment : BaseNewPostFragment, attachmentType: ServerAttachmentType) : ResourceUriListener = object : ResourceUriListener {
            override fun onUriReceived(uri: Uri) {
                Timber.tag(TAG).v("attachmentType $attachmentType received $uri")
                fragment.addLocalAttachment(AttachmentModel(uri, attachmentType))
            }
        }
    }

    /**
     * Keeps new and edit requests apart: each implementation collects text, attachments and open
     * graph data into its own model, and makeRequest sends that model through the presenter.
     */
    interface FeedOperationBehavior {

        fun screenTitleId() : Int

        fun setText(text: String)

        fun setAttachments(attachments: List<ServerAttachment>)

        fun setOpenGraphData(openGraph: OpenGraph?)

        fun makeRequest(presenter: NewPostContract.Presenter)
    }

    /**
     * Fills a NewFeedModel and sends it with postFeed, titled with the new-post string.
     */
    private class NewPostOperation : FeedOperationBehavior {
        private val newFeedModel: NewFeedModel = NewFeedModel()

        override fun setText(text: String) {
            newFeedModel.description = text
        }

        override fun setAttachments(attachments: List<ServerAttachment>) {
            newFeedModel.attachments = attachments
        }

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            newFeedModel.openGraph = openGraph
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.postFeed(newFeedModel)
        }

        override fun screenTitleId(): Int {
            return R.string.NEW_POST
        }
    }

    /**
     * Stores the feed id in the model at construction, so the editFeed request names the feed
     * being changed.
     */
    private class EditPostOperation(feedId: Int) : FeedOperationBehavior {

        private val editFeedModel: EditFeedModel = EditFeedModel()

        init {
            editFeedModel.id = feedId
        }

        override fun setText(text: String) {
            editFeedModel.description = text
        }

        override fun setAttachments(attachments: List<ServerAttachment>) {
            editFeedModel.attachments = attachments
        }

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            editFeedModel.openGraph = openGraph
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.editFeed(editFeedModel)
        }

        override fun screenTitleId(): Int {
            return R.string.EDIT_POST
        }

    }

    val toolbar : Toolbar by view(R.id.toolbar)
    val contentRoot : ConstraintLayout by view(R.id.contentRoot)
    val userImage : CircleImageView by view(R.id.userImage)
    private val commentView : EditText by view(R.id.commentText)
    val sendImage : ImageView by view(R.id.sendImage)
    val attachmentsRecycler : RecyclerView by view(R.id.attachmentsRecycler)
    private val ogTagViewContainer : FrameLayout by view(R.id.ogContainer)

    private val takePhoto : View by view(R.id.takePhoto)
    private val pickPhotos : View by view(R.id.pickPhotos)
    private val takeVideo : View by view(R.id.takeVideo)
    private val pickVideos : View by view(R.id.pickVideos)
    /**
     * Registers one image and one video listener, both bound to this fragment. Its state is saved
     * with the fragment and restored in onActivityCreated, so it outlives recreation.
     */
    private var pickerOpenerHelper : PickerOpenerHelper =
            PickerOpenerHelper()
            .addImagePicker(createUriListener(this, ServerAttachmentType.IMAGE))
            .addVideoPicker(createUriListener(this, ServerAttachmentType.VIDEO))

    /**
     * Set in onAttach by casting the context, so the host activity must implement MenuController,
     * or the cast throws ClassCastException.
     */
    protected lateinit var menuController: MenuController

    /**
     * Assigned in initViewsFromArgs during onViewCreated; onResume reads it for the toolbar title,
     * so it must be set before then.
     */
    private lateinit var operationBehavior : FeedOperationBehavior
    internal lateinit var presenter : NewPostContract.Presenter
    /**
     * Created in onCreateView, either restored or empty. The same instance is handed to
     * PostAttachmentAdapter, so it is changed in place and never reassigned after initRecycler.
     */
    protected lateinit var attachments: ArrayList<FeedAttachment>

    /**
     * The local attachment most recently passed to presenter.upload; the upload callbacks store
     * the result or clear its uploading flag on it.
     */
    private var uploadingAttachment : AttachmentModel? = null
    /**
     * Mutable copy of the edited feed's server attachments; the only later change to it is the
     * removal in onAttachmentDeleteClicked.
     */
    private var serverAttachments : MutableList<ServerAttachment>? = null
    /**
     * True when the list came from saved state. This stops initViewsFromArgs from replacing the
     * user's current list with the feed's original attachments.
     */
    private var attachmentsRestored = false
    private lateinit var attachmentAdapter: RecyclerView.Adapter<*>
    /**
     * Needs both the activity and the root view, so it is made for each new view in
     * onViewCreated. onStart is its first use.
     */
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        Timber.tag(TAG).v("onAttach")
        // The cast throws if the host activity is not a MenuController.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.tag(TAG).v("onCreateView")
        val restoredAttachments = savedInstanceState?.getParcelableArrayList<FeedAttachment>(PARAM_ATTACHMENTS)
        attachmentsRestored = restoredAttachments != null
        attachments = restoredAttachments ?: ArrayList()
        // layoutRes comes from the subclass, so each layout decides where the shared view ids sit.
        return inflater.inflate(layoutRes, container, false)
    }

    internal abstract val layoutRes: Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        // The presenter must exist before initViewsFromArgs, which may call
        // presenter.setOgiExists. initRecycler runs after it, so the adapter starts with the
        // attachments already filled in.
        presenter = NewPostPresenter(this, menuController)

        initViewsFromArgs()
        initUserImage()
        initRecycler()
        setListeners()
    }

    private fun initViewsFromArgs() {
        val feedModel = arguments?.getParcelable<FeedModel>(EDITING_FEED_EXTRA)
        if (feedModel != null) {
            operationBehavior = EditPostOperation(feedModel.id)
            commentView.setText(feedModel.description)
            serverAttachments = feedModel.attachments?.toMutableList()
            // When editing a feed that has attachments, the feed's server attachments fill the
            // list, unless a list was restored from saved state.
            if (!attachmentsRestored && serverAttachments != null && serverAttachments!!.isNotEmpty()) {
                attachments.clear()
                attachments.addAll(serverAttachments!!
                        .map { FeedAttachment.newServerAttachmentInstance(it) })
            }
            // Only a non-empty description gives the subclass an early chance to style the send
            // icon; later text changes go through afterTextChanged.
            if (feedModel.description != null && feedModel.description!!.isNotEmpty()) {
                initSendImageColor(feedModel.description!!)
            }

            // Rebuilds the saved preview and tells the presenter a preview is already shown.
            if(feedModel.openGraph != null) {
                setupOgView(ogView, feedModel.openGraph!!)
                presenter.setOgiExists(true)
            }
        } else {
            operationBehavior = NewPostOperation()
            // New post: the focus and keyboard go straight to the empty text field.
            commentView.requestFocus()
            showKeyboard(activity!!, commentView)
        }
    }

    /**
     * Hook called with the initial description in edit mode and with the full text after each
     * change; the base class leaves the icon as it is.
     */
    protected open fun initSendImageColor(description: String) {
        // do nothing by default
    }

    private fun initUserImage() {
        val accountInfo = menuController.accountManager.restoreAccount()
        // A missing account or an empty image name both fall back to the local placeholder image.
        if (accountInfo?.imageName?.isNotEmpty() == true) {
            menuController.imageDownloader
                    .downloadArtyGeekImage(accountInfo.imageName, R.drawable.image_placeholder, userImage)
        } else {
            userImage.setImageResource(R.drawable.placeholder_user_image)
        }
    }

    private fun setListeners() {
        val attachmentViews = listOf(takePhoto, pickPhotos, takeVideo, pickVideos)
        for (attachmentView in attachmentViews) {
            attachmentView.setOnClickListener {
                onAttachOptionClicked(it)
            }
        }

        commentView.addTextChangedListener(this)

        sendImage.setOnClickListener {
            // Trimmed, so a text of only spaces counts as empty and shows the type-a-comment toast
            // instead.
            val feedMessage = commentView.text.toString().trim()
            if (feedMessage.isNotEmpty()) {
                UserDataPopupHelper.showEnterUserDataPopupIfNecessary(feedMessage, menuController, fragmentManager!!, this)
            } else {
                showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
            }
        }
    }

    private fun onAttachOptionClicked(view: View) {
        // Example: with the limit of four and four attachments present, any of the four buttons
        // shows the maximum toast and no picker opens.
        if (attachments.size >= ATTACHMENT_LIMIT) {
            showToast(context!!, getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, ATTACHMENT_LIMIT), ToastType.INFO)
            return
        }

        // Only the four registered views reach here; any other id does nothing.
        when (view.id) {
            R.id.takePhoto -> pickerOpenerHelper.openPhotoCamera(this)
            R.id.takeVideo -> pickerOpenerHelper.openVideoCamera(this)
            R.id.pickPhotos -> pickerOpenerHelper.openGalleryPhotoPicker(this)
            R.id.pickVideos -> pickerOpenerHelper.openGalleryVideoPicker(this)
            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
        // Enabled here and disabled in onStop, so keyboard adjustment is active only while the
        // fragment is started.
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    private fun initRecycler() {
        attachmentsRecycler.setHasFixedSize(true)
        attachmentsRecycler.layoutManager = createLayoutManager()
        attachmentsRecycler.addItemDecoration(HorizontalSpaceItemDecoration(attachmentsRecycler.context))
        // The adapter receives this fragment as well, and it calls back through
        // onAttachmentDeleteClicked and onAttachmentCropClicked.
        attachmentAdapter = PostAttachmentAdapter(attachments, menuController, this, this)
        attachmentsRecycler.adapter = attachmentAdapter
    }

    /**
     * Called by the picker listeners and by the crop result. The new entry is appended to the end
     * of the list and the whole adapter is refreshed.
     */
    fun addLocalAttachment(attachment: AttachmentModel) {
        attachments.add(FeedAttachment.newLocalAttachmentInstance(attachment))
        attachmentAdapter.notifyDataSetChanged()
    }

    abstract fun createLayoutManager() : RecyclerView.LayoutManager
    internal abstract fun setToolbarTitle(title: String)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(PARAM_ATTACHMENTS, attachments)
        // Picker state is saved next to the list, so a picker result after recreation can still be
        // matched.
        pickerOpenerHelper.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            pickerOpenerHelper.restoreState(savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        setToolbarTitle(getString(operationBehavior.screenTitleId()))
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        hideKeyboard(activity)
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun isDrawerEnabled(): Boolean = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.tag(TAG).v("onRequestPermissionsResult")
        pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.tag(TAG).v("onActivityResult")
        // A successful crop result is handled here. Every other result, including a cancelled
        // crop, is passed to the picker helper.
        if (requestCode == ImageCropActivity.REQUEST_IMAGE_CROP && resultCode == Activity.RESULT_OK) {
            getImageCropResult(data!!)
        } else {
            pickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    private fun getImageCropResult(data: Intent) {
        val croppedImageUri = Uri.parse(data.getStringExtra(ImageCropActivity.EXTRA_CROPPED_IMAGE))
        val originalImageUri = Uri.parse(data.getStringExtra(ImageCropActivity.EXTRA_ORIGINAL_IMAGE))
        // Finds the first attachment whose local file is the original image and deletes it,
        // cancelling its upload if one is running. If no entry matches, nothing is removed. Either
        // way the cropped image is then appended at the end of the list.
        Observable
                .just(attachments)
                .flatMap { Observable.from(it) }
                .takeFirst { it.localAttachment?.fileUri == originalImageUri }
                .subscribe { onAttachmentDeleteClicked(it) }
        addAttachment(croppedImageUri, ServerAttachmentType.IMAGE)
    }

    private fun addAttachment(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        addLocalAttachment(AttachmentModel(resourceUri, attachmentType))
    }

    override fun makeRequest(feedMessage: String) {
        // The text is stored before uploads begin, and editing is locked until a request or upload
        // fails.
        operationBehavior.setText(feedMessage)
        disableCommentEdit()

        // An edit with only server attachments still takes the upload path, where
        // nextAttachmentToUpload finds nothing and the request is sent straight away.
        if (attachments.size != 0) {
            uploadAttachments()
        } else {
            operationBehavior.setAttachments(prepareAttachmentsForServer())
            operationBehavior.makeRequest(presenter)
        }
    }

    /**
     * Runs once per upload: onUploadSuccess calls it again. Example: two local entries and one
     * server entry lead to upload A, then upload B, then a request carrying all three attachments
     * in list order.
     */
    private fun uploadAttachments() {
        val attachment = nextAttachmentToUpload()
        if (attachment != null) {
            uploadingAttachment = attachment
            if (!attachment.isUploading) {
                attachment.isUploading = true
                attachmentAdapter.notifyDataSetChanged()
            }
            presenter.upload(attachment)
        } else {
            operationBehavior.setAttachments(prepareAttachmentsForServer())
            operationBehavior.makeRequest(presenter)
        }
    }

    private fun prepareAttachmentsForServer(): ArrayList<ServerAttachment> {
        return attachments
                .mapTo(java.util.ArrayList<ServerAttachment>(), { createAttachmentForServer(it) })
    }

    /**
     * Local entries are converted from their upload result. Any other entry is expected to carry a
     * serverAttachment.
     */
    private fun createAttachmentForServer(attachment: FeedAttachment): ServerAttachment {
        val localAttachment = attachment.localAttachment
        return if (localAttachment != null) {
            fromLocalAttachment(localAttachment)
        } else {
            attachment.serverAttachment!!
        }
    }

    /**
     * Copies fields only when an uploaded file is present; the type comes from the local model,
     * not from the upload result.
     */
    private fun fromLocalAttachment(localAttachment: AttachmentModel): ServerAttachment {
        val attachment = ServerAttachment()
        val uploadedFile = localAttachment.uploadedFile
        if (uploadedFile != null) {
            attachment.fileName = uploadedFile.fileName
            attachment.thumbnail = uploadedFile.thumbnail
            attachment.displayName = uploadedFile.displayName
            attachment.type = localAttachment.type
        }
        return attachment
    }

    /**
     * Entries without a local part give null, which is not true, so server attachments are
     * skipped. Local entries that already have an uploaded file are skipped too.
     */
    private fun nextAttachmentToUpload(): AttachmentModel? {
        return attachments
                .firstOrNull { it.localAttachment?.isUploadedFileExists()?.not() == true }
                ?.localAttachment
    }

    private fun enableCommentEdit() {
        sendImage.isEnabled = true
        commentView.isClickable = true
        commentView.isFocusable = true
        commentView.isFocusableInTouchMode = true
        commentView.setTextColor(ContextCompat.getColor(activity!!, android.R.color.black))
    }

    /**
     * Disables the send icon and makes the text field non-focusable with a dimmed color while a
     * request or upload runs.
     */
    private fun disableCommentEdit() {
        sendImage.isEnabled = false
        commentView.isClickable = false
        commentView.isFocusable = false
        commentView.isFocusableInTouchMode = false
        commentView.setTextColor(ContextCompat.getColor(activity!!, R.color.edit_text_color_disabled))
    }

    override fun onFeedPostSuccess() {
        Timber.tag(TAG).v("onFeedPostSuccess")
        showToast(context!!, R.string.FEED_WAS_POSTED, ToastType.SUCCESS)
        fragmentManager?.popBackStack()
        // Only a new post shows the rating prompt; the edit-success path does not.
        menuController.navigationController.attemptShowRateDialog()
    }

    override fun onFeedEditSuccess() {
        Timber.tag(TAG).v("onFeedEditSuccess")
        showToast(context!!, R.string.FEED_WAS_EDITED, ToastType.SUCCESS)
        fragmentManager?.popBackStack()
    }

    /**
     * Unlocks editing so the user can retry. Attachments already uploaded keep their uploadedFile,
     * so a retry uploads only the rest.
     */
    override fun onFeedRequestError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onFeedRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        enableCommentEdit()
    }

    override fun onUploadSuccess(uploadedFile: UploadedFileModel) {
        Timber.tag(TAG).v("onUploadSuccess")
        // The chain continues even if no attachment was tracked; uploadAttachments then picks the
        // next one from the list.
        if (uploadingAttachment != null) {
            uploadingAttachment!!.uploadedFile = uploadedFile
            uploadingAttachment!!.isUploading = false
        }
        attachmentAdapter.notifyDataSetChanged()
        uploadAttachments()
    }

    /**
     * Ends the upload chain: uploadAttachments is not called again, and the send icon becomes
     * usable for a retry.
     */
    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onUploadError")
        showErrorToast(context!!, errorId, errorMsg)
        enableCommentEdit()
        if (uploadingAttachment != null) {
            uploadingAttachment!!.isUploading = false
        }
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // unused
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // unused
    }

    override fun afterTextChanged(s: Editable) {
        // Every change sends the whole current text to the presenter for an open graph lookup.
        initSendImageColor(s.toString())
        presenter.executeOgiRequest(s.toString())
    }

    override fun onAttachmentDeleteClicked(attachment: FeedAttachment) {
        // Deleting the entry being uploaded cancels that upload and unlocks editing, because the
        // chain does not continue on its own.
        if (attachment.localAttachment?.isUploading == true) {
            enableCommentEdit()
            presenter.cancelUpload()
        }

        // For a local entry, serverAttachment is passed as the value to remove, so only matching
        // server entries leave this list.
        serverAttachments?.remove(attachment.serverAttachment)
        attachments.remove(attachment)
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph) {
        // The preview data goes into the pending request model now. Dismissing the preview clears
        // it, removes the view and tells the presenter no preview exists.
        operationBehavior.setOpenGraphData(ogModel)
        ogTagViewContainer.addView(ogView)

        ogView.bindModel(ogModel)
        ogView.setOnDismissListener {
            operationBehavior.setOpenGraphData(null)
            ogTagViewContainer.removeView(ogView)
            presenter.setOgiExists(false)
        }
    }

    override fun onAttachmentCropClicked(attachment : AttachmentModel) {
        // Opens the crop screen for this file; its result comes back through onActivityResult and
        // replaces the entry.
        ImageCropActivity.show(this, attachment.fileUri)
    }
}
