/*
 * Runs the shared edit-profile screen. It loads an Account through the presenter, fills the form,
 * lets the user pick and crop a profile or cover image, and saves the edits. Saving has two
 * stages: saveChanges first uploads any pending images, and the account itself is saved only after
 * every pending upload has reported back through onProfileImageChanged or onCoverImageChanged. The
 * account, the two pending photo Uris and the saved flags are shared by the picker, crop, restore
 * and save paths. Success and error reactions are stored in pendingRunnable and passed to
 * afterMorphingExecutor; onResume posts them again and onPause cancels them.
 */
package com.ralvevex.app10152.fragment.account.editprofile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ViewFlipper
import com.ralvevex.app10152.Configuration
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.ImageCropActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.db.model.feed.REditOwnerModel
import com.ralvevex.app10152.model.account.AccountAddress
import com.ralvevex.app10152.model.account.acountmodel.Account
import com.ralvevex.app10152.model.account.acountmodel.Gender
import com.ralvevex.app10152.model.account.acountmodel.userName
import com.ralvevex.app10152.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app10152.util.PendingUIExecutor
import com.ralvevex.app10152.util.getCountryName
import com.ralvevex.app10152.util.getPhotoCameraFileUri
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.extension.toUri
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.isNetworkAvailable
import com.ralvevex.app10152.util.extension.android.isVisible
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.showSuccessToast
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.view.destroy
import com.ralvevex.app10152.util.permission.OnPermissionGrantedListener
import com.ralvevex.app10152.util.permission.PermissionHelper
import com.ralvevex.app10152.util.picker.getCompressedImageFromResultEditProfile
import com.ralvevex.app10152.util.picker.getPickImageIntent
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.validation.BaseValidator
import com.ralvevex.app10152.view.EditTextUtils
import com.ralvevex.app10152.view.address.BaseAddressContainer
import java.io.File
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Subclasses supply the layout, toolbar, gender, cover-photo and request-state hooks. They must
 * also assign userInfoValidator before the save button can be used, because saveChanges reads that
 * lateinit property.
 */
abstract class BaseEditProfileFragment : BaseFragment(), BaseEditProfileContract.View {

    companion object {
        val TAG = "BaseEditProfileFragment"
        /**
         * Bounds the compressed profile image in onRequestImageCropSuccess; the cover image is
         * compressed with a null size instead.
         */
        protected val USER_LOGO_SIZE = Point(400, 400)

        protected const val ACCOUNT_EXTRA = "ACCOUNT_EXTRA"
        protected const val PENDING_PHOTO_URI_EXTRA = "PENDING_PHOTO_URI_EXTRA"
        protected const val PENDING_COVER_PHOTO_URI_EXTRA = "PENDING_COVER_PHOTO_URI_EXTRA"

        /**
         * Only the picker result uses this code; crop results arrive under
         * ImageCropActivity.REQUEST_IMAGE_CROP, and onActivityResult matches both.
         */
        protected const val REQUEST_IMAGE_PICKER: Int = 1
        /**
         * Index of the view flipper child that holds the form; it is shown once the account
         * arrives or an error is reported.
         */
        protected const val CONTENT_CHILD = 1
    }

    abstract fun setToolbarTitle(title: String)

    abstract fun setGender(gender: Gender)

    abstract fun setCoverPhoto(bitmap: Bitmap)

    abstract fun startRequestAction()

    abstract fun initToolbar()

    abstract fun hideEmailLayout()

    abstract fun successRequestAction()

    abstract fun errorRequestAction()

    @LayoutRes
    abstract fun getLayoutRes() : Int

    protected lateinit var menuController: MenuController

    override fun getPresenter(): BaseEditProfileContract.Presenter =
            presenterField

    private val contentContainer : View by view(R.id.content_container)
    protected val toolbar: Toolbar by view(com.google.android.gms.R.id.toolbar)
    protected val refreshLayout : SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val viewFlipper : ViewFlipper by view(R.id.edit_profile_view_flipper)

    protected val photoView: ImageView by view(R.id.photo)
    private val photoButtonRemove: ImageView by view(R.id.photo_button_remove)

    protected val addressContainer: BaseAddressContainer by view(R.id.address_container)
    protected val firstNameView : EditText by view(R.id.first_name)
    protected val lastNameView : EditText by view(R.id.last_name)
    protected val emailView : EditText by view(R.id.email)
    protected val phoneNumberView : EditText by view(R.id.phone_number)
    protected val maleButton : View by view(R.id.male_button)
    protected val femaleButton : View by view(R.id.female_button)
    protected val saveAccountButton : View by view(R.id.save_account)
    private val photoHolderView : View by view(R.id.photo_holder)

    /**
     * Runs the success and error runnables. onPause cancels it and onResume hands the stored
     * runnable to it again.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    private lateinit var presenterField: BaseEditProfileContract.Presenter
    protected lateinit var account: Account
    /**
     * Each runnable sets this back to null when it runs, so onResume only repeats a reaction that
     * was cancelled before it finished.
     */
    private var pendingRunnable: (() -> Unit)? = null
    /**
     * A non-null value marks a new profile image waiting for upload. It is set when the picker
     * opens and cleared when the pick or crop fails or the photo is removed.
     */
    private var pendingProfilePhoto: Uri? = null
    protected var pendingCoverPhoto: Uri? = null
    protected lateinit var userInfoValidator: BaseValidator
    protected var selectedGender = Gender.MALE
    /**
     * Both saved flags are reset in saveChanges and set by the image-changed callbacks, so the
     * account is saved once per attempt.
     */
    private var isProfilePhotoSaved = false
    private var isCoverPhotoSaved = false
    /**
     * Decides which pending Uri and local file a picker or crop result belongs to; openImagePicker
     * sets it.
     */
    private var isLastChangedProfilePhoto = false

    // Account values as received from the server
    private var name: String? = null
    private var photoUrl: String? = null
    private var coverPhotoUrl: String? = null

    private lateinit var permissionHelper: PermissionHelper

    /**
     * Example with both images pending: if the profile upload finishes first while
     * isCoverPhotoSaved is false, nothing is saved yet. The cover callback then sees
     * isProfilePhotoSaved true and saves the account once.
     */
    override fun onProfileImageChanged(imageName: String) {
        Timber.d("onImageChanged, imageName $imageName")

        // The local compressed copy is no longer needed once the server returns the image name.
        File(Configuration.PICKED_USER_PIC_PATH).apply {
            if (exists())
                delete()
        }
        isProfilePhotoSaved = true
        account.imageName = imageName

        if (shouldChangeCoverImage() && isCoverPhotoSaved) {
            requestSaveAccount()
        } else if(!shouldChangeCoverImage()){
            requestSaveAccount()
        }
    }

    /**
     * Mirrors onProfileImageChanged: it saves immediately when no profile image is pending, and
     * otherwise waits until the profile upload has finished.
     */
    override fun onCoverImageChanged(imageName: String) {
        Timber.d("onCoverImageChanged, imageName $imageName")

        File(Configuration.PICKED_USER_COVER_PATH).apply {
            if (exists())
                delete()
        }

        isCoverPhotoSaved = true
        account.coverImageName = imageName

        if (shouldChangeProfileImage() && isProfilePhotoSaved) {
            requestSaveAccount()
        } else if(!shouldChangeProfileImage()){
            requestSaveAccount()
        }
    }

    /**
     * Reports the changed owner fields first, then queues the toast, the ProfileEditEvent
     * broadcast and the back navigation to run through afterMorphingExecutor.
     */
    @CallSuper
    protected open fun onSaveAccountSuccess(account: Account?) {
        Timber.d("onSaveAccountSuccess")
        if (null != account) {
            checkFieldsForUpdate(account)
        }

        // The runnable clears pendingRunnable itself, so a later onResume will not show the toast
        // or navigate back a second time.
        pendingRunnable = {
            showSuccessToast(R.string.YOUR_SETTINGS_ARE_SAVED)

            EventBus.getDefault().post(ProfileEditEvent())

            menuController.getNavigationController().goBack()
            pendingRunnable = null
        }
        afterMorphingExecutor.runPending(pendingRunnable!!)
        successRequestAction()
    }

    /**
     * Compares the saved account with the name, photo and cover values captured in
     * onAccountReceived. Only the fields that differ are set on the model, which always carries
     * the id. If nothing changed, the presenter is not called.
     */
    private fun checkFieldsForUpdate(account: Account) {
        val event = REditOwnerModel().apply {
            id = account.id
        }

        var isEvent: Boolean = false
        // The name is compared as first and last name joined by one space, so a change to either
        // part triggers an update.
        if (name != account.firstName + " " + account.lastName) {
            event.name = account.firstName + " " + account.lastName
            isEvent = true
        }
        if (photoUrl != account.imageName) {
            event.photo = account.imageName
            isEvent = true
        }

        if (coverPhotoUrl != account.coverImageName) {
            event.coverPhoto = account.coverImageName
            isEvent = true
        }

        if(isEvent)
            presenter.addEditedOwnerModel(event)
    }

    /**
     * A non-OK result from either the picker or the crop step goes to onRequestImagePickerFailed,
     * which drops the pending Uri of the target picked last.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val isResultOk = resultCode == Activity.RESULT_OK
        Timber.d("onActivityResult, isResultOk $isResultOk, requestCode $requestCode")

        if (isResultOk) {
            when (requestCode) {
                REQUEST_IMAGE_PICKER -> onRequestImagePickerSuccess(data)
                ImageCropActivity.REQUEST_IMAGE_CROP -> onRequestImageCropSuccess(data)
            }
        } else {
            when (requestCode) {
                REQUEST_IMAGE_PICKER -> onRequestImagePickerFailed()
                ImageCropActivity.REQUEST_IMAGE_CROP -> onRequestImagePickerFailed()
            }
        }
    }

    private fun onRequestImagePickerSuccess(data: Intent?) {
        // If a pending Uri exists, a Uri returned in the result data is used, as with a gallery
        // pick. Without one, the pending camera Uri of the last target is used. With no pending
        // Uri at all, only the result data is read.
        val imageUri: Uri? = if (pendingProfilePhoto != null || pendingCoverPhoto != null)
            if (data?.data != null) {
                data.data
            } else {
                if (isLastChangedProfilePhoto) pendingProfilePhoto!!.path.toUri()
                else pendingCoverPhoto!!.path.toUri()
            }
        else
            data!!.data

        ImageCropActivity.show(this, imageUri!!)
    }

    private fun onRequestImagePickerFailed() {
        if (isLastChangedProfilePhoto) pendingProfilePhoto = null
        else pendingCoverPhoto = null
    }

    private fun onRequestImageCropSuccess(data: Intent?) {
        // The cropped image is compressed into a fixed path for each target. The preview updates
        // only if that file exists afterwards, and saveChanges later uploads the image from the
        // same path.
        val croppedImage = data!!.getStringExtra(ImageCropActivity.EXTRA_CROPPED_IMAGE)
        if (isLastChangedProfilePhoto) {
            val userLogoCompressedPath = getCompressedImageFromResultEditProfile(
                    context!!,
                    croppedImage,
                    Configuration.PICKED_USER_PIC_PATH,
                    USER_LOGO_SIZE
            )
            if (!userLogoCompressedPath.isNullOrEmpty()
                    && File(userLogoCompressedPath).exists()) {
                photoView.setImageBitmap(BitmapFactory.decodeFile(userLogoCompressedPath))
                showProfilePhoto()
            }
        } else {
            val userCoverCompressedPath = getCompressedImageFromResultEditProfile(
                    context!!,
                    croppedImage,
                    Configuration.PICKED_USER_COVER_PATH,
                    null
            )
            if (!userCoverCompressedPath.isNullOrEmpty() && File(userCoverCompressedPath).exists()) {
                setCoverPhoto(BitmapFactory.decodeFile(userCoverCompressedPath))
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement MenuController; otherwise this cast throws when the
        // fragment attaches.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(this.getLayoutRes(), container, false)!!
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")

        initToolbar()
        // The presenter is created here, so getPresenter must not be called before onViewCreated
        // because presenterField is lateinit.
        presenterField = BaseEditProfilePresenter(this, menuController)
        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        // Pulling to refresh fetches the account again, and onAccountReceived then overwrites the
        // form with the server values.
        refreshLayout.setOnRefreshListener { presenter.requestGetAccount() }
        maleButton.setOnClickListener { setGender(Gender.MALE) }
        femaleButton.setOnClickListener { setGender(Gender.FEMALE) }

        // The remove listener is attached only if the network is available when the view is
        // created.
        if (photoButtonRemove.context.isNetworkAvailable()) {
            photoButtonRemove.setOnClickListener {
                // Clearing both values means the next save uploads no profile image and sends a
                // null image name.
                account.imageName = null
                pendingProfilePhoto = null
                showPhotoPlaceholder()
            }
        }

        photoButtonRemove.background.colorizeDrawable(menuController.getBrandColor())
        photoHolderView.setOnClickListener { attemptMakingPhoto(true) }
        saveAccountButton.setOnClickListener { saveChanges() }

        // After recreation the saved state is used; on a first start the account is requested from
        // the server.
        if (savedInstanceState != null)
            restoreState(savedInstanceState)
        else
            presenter.requestGetAccount()
    }

    private fun restoreState(savedInstanceState: Bundle) {
        // onSaveInstanceState skips the account if it never arrived, so there is nothing to
        // restore. The account is fetched again in that case.
        if (!savedInstanceState.containsKey(ACCOUNT_EXTRA)) {
            presenter.requestGetAccount()
            return
        }

        // Going through onAccountReceived also resets the comparison snapshot to the restored
        // account.
        savedInstanceState.getParcelable<Account>(ACCOUNT_EXTRA)?.let {
            account = it
            onAccountReceived(it)
        }

        // The pending Uri is restored even if the file is gone, so the image still counts as
        // pending; the preview is shown only when the compressed file exists.
        savedInstanceState.getParcelable<Uri>(PENDING_PHOTO_URI_EXTRA)?.let {
            pendingProfilePhoto = it
            val photoPath = Configuration.PICKED_USER_PIC_PATH
            if (photoPath.isNullOrEmpty() || !File(photoPath).exists())
                return@let
            photoView.setImageBitmap(BitmapFactory.decodeFile(photoPath))
            showProfilePhoto()
        }
        savedInstanceState.getParcelable<Uri>(PENDING_COVER_PHOTO_URI_EXTRA)?.let {
            pendingCoverPhoto = it
            val photoPath = Configuration.PICKED_USER_COVER_PATH
            if (photoPath.isNullOrEmpty() || !File(photoPath).exists())
                return@let
            setCoverPhoto(BitmapFactory.decodeFile(photoPath))
        }
    }

    /**
     * Captures the server name, photo and cover values that checkFieldsForUpdate later compares
     * against.
     */
    override fun onAccountReceived(serverAccount: Account) {
        Timber.d("onAccountReceived, $serverAccount")
        account = serverAccount
        name = serverAccount.userName()
        photoUrl = serverAccount.imageName
        coverPhotoUrl = serverAccount.coverImageName
        initViews()
    }

    private fun initViews() {
        refreshLayout.isRefreshing = false
        // Shows the form and ends the refresh indicator once data is available.
        viewFlipper.displayedChild = CONTENT_CHILD
        contentContainer.setVisible(true)

        if (!account.imageName.isNullOrEmpty()) {
            menuController.getImageDownloader().downloadArtyGeekImage(
                    account.imageName!!,
                    R.drawable.image_placeholder,
                    photoView
            )
            showProfilePhoto()
        } else
            showPhotoPlaceholder()

        firstNameView.setText(account.firstName)
        lastNameView.setText(account.lastName)
        // An empty email hides its layout, and updateAccountObject then writes an empty string for
        // the email.
        with(account.email) {
            if (isNullOrEmpty())
                hideEmailLayout()
            else
                emailView.setText(this)
        }
        phoneNumberView.setText(account.phoneNumber)

        setGender(account.gender)

        // Address fields are filled only when the account has an address.
        account.accountAddress?.apply {
            addressContainer.setCountry(getCountryName(country))
            addressContainer.setCity(city)
            addressContainer.setAddress(address)
            addressContainer.setZipCode(zipCode)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        setToolbarTitle(getString(R.string.EDIT_PROFILE))
        // Posts a success or error runnable again if onPause cancelled it before it ran.
        pendingRunnable?.let { afterMorphingExecutor.runPending(it) }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Cancels the executor only while a runnable is pending, so that onResume can post it
        // again.
        pendingRunnable?.let { afterMorphingExecutor.cancel() }
        refreshLayout.destroy()
        hideKeyboard(activity)
    }

    @CallSuper
    protected open fun showProfilePhoto() {
        photoButtonRemove.setVisible(true)
    }

    @CallSuper
    protected open fun showPhotoPlaceholder() {
        photoButtonRemove.setVisible(false)
    }

    private fun openImagePicker(isProfilePhoto: Boolean) {
        var pickImageIntent: Intent? = null
        // Must be set before the picker starts, because the result callbacks read it to choose the
        // target.
        isLastChangedProfilePhoto = isProfilePhoto
        if (isProfilePhoto) {
            // A fresh camera file Uri is stored as pending before any image is chosen; a cancelled
            // pick clears it through onRequestImagePickerFailed.
            pendingProfilePhoto = getPhotoCameraFileUri()
            pickImageIntent = getPickImageIntent(context!!, pendingProfilePhoto!!)
        } else {
            pendingCoverPhoto = getPhotoCameraFileUri()
            pickImageIntent = getPickImageIntent(context!!, pendingCoverPhoto!!)
        }
        pickImageIntent?.let { startActivityForResult(it, REQUEST_IMAGE_PICKER) }
    }

    /**
     * Asks for storage and camera permissions before opening the picker. A new PermissionHelper is
     * created on each call and kept so that onRequestPermissionsResult can forward the result to
     * it.
     */
    protected fun attemptMakingPhoto(isProfilePhoto: Boolean) {
        Timber.d("attemptMakingPhoto")
        val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        )
        val permissionGranted = OnPermissionGrantedListener { openImagePicker(isProfilePhoto) }
        val permissionDenied = PermissionHelper.createToastOnDeniedListener(context!!, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK)
        permissionHelper = PermissionHelper(permissions, permissionGranted, permissionDenied)
        permissionHelper.attemptRequestPermissions(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The account may not have been received yet
        try {
            outState.putParcelable(ACCOUNT_EXTRA, account)
        } catch (exception: UninitializedPropertyAccessException) {
            // Ignore it
        }
        // Pending Uris are written even when null, so restoreState skips them through the
        // safe-call let.
        outState.putParcelable(PENDING_PHOTO_URI_EXTRA, pendingProfilePhoto)
        outState.putParcelable(PENDING_COVER_PHOTO_URI_EXTRA, pendingCoverPhoto)
    }

    /**
     * Copies the trimmed form values into account and replaces its address with a new object built
     * from the address container.
     */
    @CallSuper
    protected open fun updateAccountObject() {
        Timber.d("updateAccountObject")
        account.firstName = EditTextUtils.trimEditText(firstNameView)
        account.lastName = EditTextUtils.trimEditText(lastNameView)
        account.email = if (emailView.isVisible()) emailView.text.toString() else ""
        account.phoneNumber = EditTextUtils.trimEditText(phoneNumberView)
        account.gender = selectedGender

        val address = AccountAddress()
        address.country = addressContainer.country()
        address.city = addressContainer.city()
        address.address = addressContainer.address()
        address.zipCode = addressContainer.zipCode()

        account.accountAddress = address

        updateAccountSettings()
    }

    /**
     * If the account's currency id is not among the available currencies, it is replaced with the
     * first available one. Example: with available ids [a, b] and a stored id c, the id becomes a.
     */
    private fun updateAccountSettings() {
        val settings = account.accountSettings
        val availableCurrencies = menuController.appConfigStorage().availableCurrencies()
        val contains = availableCurrencies.any { it.id == settings?.currencyId }
        if (!contains) {
            settings?.currencyId = availableCurrencies[0].id
            account.accountSettings = settings
        }
    }

    /**
     * Refreshes account from the form before sending it, so edits made during an image upload are
     * included.
     */
    private fun requestSaveAccount() {
        Timber.d("requestSaveAccount")
        updateAccountObject()
        presenter.requestSaveAccount(account)
    }

    private fun shouldChangeProfileImage() = pendingProfilePhoto != null

    private fun shouldChangeCoverImage() = pendingCoverPhoto != null

    /**
     * Does nothing unless the validator passes. It starts both uploads when both images are
     * pending, and it saves directly only when neither image is pending.
     */
    @CallSuper
    protected open fun saveChanges() {
        Timber.d("saveChanges")
        if (userInfoValidator.isValid()) {
            startRequestAction()
            isProfilePhotoSaved = false
            isCoverPhotoSaved = false
            if (shouldChangeProfileImage()) {
                Timber.d("requestChangeImage profile image")
                presenter.requestChangeImage(true, Configuration.PICKED_USER_PIC_PATH.toUri())
            }

            if (shouldChangeCoverImage()) {
                Timber.d("requestChangeImage cover image")
                presenter.requestChangeImage(false, Configuration.PICKED_USER_COVER_PATH.toUri())
            }

            if (!shouldChangeProfileImage() && !shouldChangeCoverImage())
                requestSaveAccount()
        }
    }

    /**
     * Shows the form again and queues the error reaction, which also stops the refresh indicator.
     */
    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        viewFlipper.displayedChild = CONTENT_CHILD
        pendingRunnable = {
            errorRequestAction()
            refreshLayout.isRefreshing = false
            context!!.showErrorToast(errorId, errorMsg)
            pendingRunnable = null
        }
        afterMorphingExecutor.runPending(pendingRunnable!!)
    }

    /**
     * The drawer stays disabled while this screen is open.
     */
    override fun isDrawerEnabled(): Boolean = false
}
