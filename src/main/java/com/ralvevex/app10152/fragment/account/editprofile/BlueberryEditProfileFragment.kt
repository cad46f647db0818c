/*
 * Drives an edit-profile screen: it builds one validator chain for the profile fields and another
 * for the optional password change, wires the cover-photo, password-toggle and brand-coloured
 * controls, and converts birthday spinner positions to and from the account's date. Saving runs as
 * a chain: saveChanges checks the validators and defers to the base class; when onAccountSaved is
 * invoked, it either sends a password-change request or finishes with success, and
 * onPasswordChanged later clears the password inputs and finishes too. Each birthday spinner has a
 * placeholder item at position 0, so spinner positions are one higher than the presenter's list
 * positions. isPhotoHidden is shared by onStart and the app-bar listener so that the photo
 * animation runs only when the offset crosses the threshold.
 */
package com.ralvevex.app10152.fragment.account.editprofile

import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.AppCompatSpinner
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app10152.model.account.acountmodel.Account
import com.ralvevex.app10152.model.account.acountmodel.Gender
import com.ralvevex.app10152.model.account.acountmodel.birthdayDate
import com.ralvevex.app10152.model.account.acountmodel.setBirthday
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.initCollapsingToolbar
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.showSuccessToast
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.stylefactory.blueberryCheckbox
import com.ralvevex.app10152.util.validation.AddressContainerValidator
import com.ralvevex.app10152.util.validation.BaseValidator
import com.ralvevex.app10152.util.validation.CellPhoneValidator
import com.ralvevex.app10152.util.validation.ConfirmPasswordValidator
import com.ralvevex.app10152.util.validation.EmptyEditTextValidator
import com.ralvevex.app10152.util.validation.NothingSelectedSpinnerValidator
import com.ralvevex.app10152.util.validation.PasswordValidator
import com.ralvevex.app10152.util.validation.ValidationHelper
import com.ralvevex.app10152.view.cpb.CircularProgressButton
import org.joda.time.DateTime
import timber.log.Timber

class BlueberryEditProfileFragment : BaseEditProfileFragment() {

    companion object {
        /**
         * App-bar vertical offset threshold, in pixels; the offset grows more negative as the bar
         * collapses, so anything below -100 counts as collapsed far enough to hide the profile
         * photo.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance(): BlueberryEditProfileFragment {
            return BlueberryEditProfileFragment()
        }
    }

    private val appBar by view<AppBarLayout>(R.id.appbar)
    private val toolbarLayout by view<CollapsingToolbarLayout>(R.id.collapse_toolbar)
    private val photoHolder by view<FrameLayout>(R.id.photo_holder)
    private val photoButton by view<ImageView>(R.id.photo_button)
    private val coverPhotoView by view<ImageView>(R.id.cover_photo)
    private val coverCancel by view<ImageView>(R.id.cover_cancel)
    private val captureCover by view<ImageView>(R.id.capture_cover)
    private val firstNameLayout by view<TextInputLayout>(R.id.first_name_layout)
    private val lastNameLayout by view<TextInputLayout>(R.id.last_name_layout)
    private val emailLayout by view<TextInputLayout>(R.id.email_layout)
    private val phoneLayout by view<TextInputLayout>(R.id.phone_layout)
    private val monthSpinner by view<AppCompatSpinner>(R.id.month_spinner)
    private val daySpinner by view<AppCompatSpinner>(R.id.day_spinner)
    private val yearSpinner by view<AppCompatSpinner>(R.id.year_spinner)
    private val changePasswordCheck by view<AppCompatCheckBox>(R.id.change_password_check)
    private val currentPasswordLayout by view<TextInputLayout>(R.id.current_password_layout)
    private val newPasswordLayout by view<TextInputLayout>(R.id.new_password_layout)
    private val confirmNewPasswordLayout by view<TextInputLayout>(R.id.confirm_new_password_layout)
    private val changePasswordContainer by view<View>(R.id.change_password_container)
    private val currentPasswordEdit by view<EditText>(R.id.current_password)
    private val newPasswordEdit by view<EditText>(R.id.new_password)
    private val confirmNewPasswordEdit by view<EditText>(R.id.confirm_new_password)

    private lateinit var saveAccountCircularButton: CircularProgressButton
    private var isPhotoHidden: Boolean = false
    /**
     * Holds a ValidationHelper under its BaseValidator type; it is consulted only while the
     * change-password check box is ticked.
     */
    private lateinit var changePasswordValidationHelper: BaseValidator

    override fun getLayoutRes() = R.layout.fragment_edit_profile_blueberry

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // Profile validators; saveChanges and the other methods here only call isValid on this
        // chain.
        userInfoValidator = ValidationHelper()
            .add(EmptyEditTextValidator(firstNameLayout, firstNameView, R.string.WRONG_FIRST_NAME_VALIDATION))
            .add(EmptyEditTextValidator(lastNameLayout, lastNameView, R.string.WRONG_LAST_NAME_VALIDATION))
            .add(NothingSelectedSpinnerValidator(monthSpinner, R.string.WRONG_MONTH_VALIDATION))
            .add(NothingSelectedSpinnerValidator(daySpinner, R.string.WRONG_DAY_VALIDATION))
            .add(NothingSelectedSpinnerValidator(yearSpinner, R.string.WRONG_YEAR_VALIDATION))
            .add(CellPhoneValidator(phoneLayout, phoneNumberView))
            .add(AddressContainerValidator(addressContainer))

        // The confirm validator compares the new and confirmation fields, while each
        // PasswordValidator checks its own field.
        changePasswordValidationHelper = ValidationHelper()
            .add(PasswordValidator(currentPasswordEdit, currentPasswordLayout))
            .add(PasswordValidator(newPasswordEdit, newPasswordLayout))
            .add(PasswordValidator(confirmNewPasswordEdit, confirmNewPasswordLayout))
            .add(ConfirmPasswordValidator(newPasswordLayout, newPasswordEdit, confirmNewPasswordEdit))

        // Clears both the stored cover name and any pending captured cover, so neither one is kept
        // for the next save, then shows the placeholder and the capture icon again.
        coverCancel.setOnClickListener {
            account.coverImageName = null
            pendingCoverPhoto = null
            showCoverPlaceholder()
        }
        captureCover.setOnClickListener {
            attemptMakingPhoto(false)
        }
        with(changePasswordCheck.context) {
            changePasswordCheck.buttonDrawable = blueberryCheckbox(this, menuController.getBrandColor())
        }
        changePasswordCheck.setOnCheckedChangeListener { _, isChecked ->
            toggleChangePasswordInputs(isChecked)
        }
        colorizeDrawable(photoButton.background, menuController.getBrandColor())
        // Throws ClassCastException if the layout's save button is not a CircularProgressButton;
        // the progress, success and error states below depend on this cast.
        saveAccountCircularButton = saveAccountButton as CircularProgressButton
        saveAccountCircularButton.setIndeterminateProgressMode(true)
        saveAccountCircularButton.setFilledStyle(menuController.getBrandColor())

        colorizeDrawable(maleButton.background, menuController.getBrandColor())
        colorizeDrawable(femaleButton.background, menuController.getBrandColor())
        initPasswordsFields()
    }

    override fun onStart() {
        super.onStart()
        // Resets the flag on each start so that the app-bar listener judges photo visibility
        // afresh.
        isPhotoHidden = false
    }

    private fun toggleChangePasswordInputs(isVisible: Boolean) {
        Timber.d("toggleChangePasswordInputs $isVisible")
        // The keyboard is dismissed on every toggle, whether the password inputs are being shown
        // or hidden.
        activity.hideKeyboard()
        changePasswordContainer.setVisible(isVisible)
    }

    private fun initPasswordsFields() {
        // The non-null assertion throws if the fragment is detached; this method is only called
        // from onViewCreated, when a context is present.
        context!!.also { context ->
            val typeface = Typeface.createFromAsset(context.assets, "fonts/montserrat/Montserrat-Regular.ttf")
            currentPasswordEdit.typeface = typeface
            newPasswordEdit.typeface = typeface
            confirmNewPasswordEdit.typeface = typeface

            currentPasswordLayout.typeface = typeface
            newPasswordLayout.typeface = typeface
            confirmNewPasswordLayout.typeface = typeface
        }
    }

    /**
     * Only the current and new passwords are sent; the confirmation field serves only the
     * validator.
     */
    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        val currentPassword = currentPasswordEdit.text.toString()
        val newPassword = newPasswordEdit.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
        initAppBarListener()
    }

    private fun initAppBarListener() {
        appBar.addOnOffsetChangedListener { _, verticalOffset ->
            refreshLayout.isEnabled = verticalOffset == 0
            // The flag makes each animation start once per crossing: for offsets -90, -120, -140,
            // -80 the photo shrinks at -120 and grows back at -80, with no calls at the other two.
            if (verticalOffset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
                photoHolder.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .start()
                isPhotoHidden = true
            } else if (verticalOffset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
                photoHolder.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()
                isPhotoHidden = false
            }
        }
    }

    override fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>,
                                   years: List<CharSequence>) {
        Timber.d("initBirthAdapters $days $months $years")
        daySpinner.adapter = createSpinnerAdapter(days, R.string.DAY)
        monthSpinner.adapter = createSpinnerAdapter(months, R.string.MONTH)
        yearSpinner.adapter = createSpinnerAdapter(years, R.string.YEAR)
    }

    /**
     * Wraps a plain ArrayAdapter so that position 0 shows the given placeholder text and the real
     * data starts at position 1.
     */
    private fun createSpinnerAdapter(data: List<CharSequence>, @StringRes nothingItemStringId: Int): NothingSelectedSpinnerAdapter {
        val adapter = ArrayAdapter(context!!, android.R.layout.simple_list_item_1, data)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        return NothingSelectedSpinnerAdapter(adapter, R.layout.country_spinner_item, context, getString(nothingItemStringId))
    }

    override fun onAccountReceived(serverAccount: Account) {
        super.onAccountReceived(serverAccount)
        val coverImageName = serverAccount.coverImageName
        if (!coverImageName.isNullOrEmpty()) {
            // The non-null assertion holds because of the isNullOrEmpty check above; the image
            // placeholder is passed to the downloader, and the cancel control is shown at once.
            menuController.getImageDownloader().downloadArtyGeekImage(coverImageName!!, R.drawable.image_placeholder, coverPhotoView)
            showCoverPhoto()
        } else {
            showCoverPlaceholder()
        }
        // Birthday selection needs both the presenter's lists and a birthday; if the lists are not
        // ready yet, onListsFilledSuccess performs the same selection later, so either arrival
        // order ends with the spinners set.
        if (presenter.isListsFilled() && serverAccount.birthday != null) {
            selectSpinnerItems(serverAccount)
        }
    }

    private fun selectSpinnerItems(account: Account) {
        // Spinner position 0 is the "nothing selected" item
        account.birthdayDate()?.also {
            // The +1 skips the placeholder: presenter position 0 maps to spinner position 1.
            monthSpinner.setSelection(presenter.getPositionByMonth(it) + 1)
            daySpinner.setSelection(presenter.getPositionByDay(it) + 1)
            yearSpinner.setSelection(presenter.getPositionByYear(it) + 1)
        }
    }

    /**
     * Uses the fragment's own account field instead of a freshly received one, since this runs
     * when the lists arrive.
     */
    override fun onListsFilledSuccess() {
        if (account.birthday != null) {
            selectSpinnerItems(account)
        }
    }

    override fun hideEmailLayout() {
        emailLayout.setVisible(false)
    }

    private fun showCoverPlaceholder() {
        coverPhotoView.setImageResource(R.drawable.background_profile_toolbar)
        captureCover.setVisible(true)
        coverCancel.setVisible(false)
    }

    private fun showCoverPhoto() {
        captureCover.setVisible(false)
        coverCancel.setVisible(true)
    }

    override fun updateAccountObject() {
        super.updateAccountObject()
        // The birthday is written only when all three spinners have moved off the placeholder;
        // otherwise the account keeps its previous birthday.
        if (monthSpinner.selectedItemPosition != 0 && daySpinner.selectedItemPosition != 0
                && yearSpinner.selectedItemPosition != 0) {
            val now = DateTime.now()
            // The -1 reverses the placeholder offset used in selectSpinnerItems.
            val year = presenter.getYearByPosition(yearSpinner.selectedItemPosition - 1)
            val month = presenter.getMonthByPosition(monthSpinner.selectedItemPosition - 1)
            var day = presenter.getDayByPosition(daySpinner.selectedItemPosition - 1)
            // Joda's withDayOfMonth throws for a day the month lacks, so the day is clamped first:
            // year 2019, month 2, day 31 gives a maximum of 28, and the date becomes 28 February
            // 2019.
            val lastDayOfMonth = now.withYear(year).withMonthOfYear(month).dayOfMonth().maximumValue
            if (day > lastDayOfMonth) {
                day = lastDayOfMonth
            }
            // The time of day comes from DateTime.now(), because only year, month and day are
            // replaced.
            val date = now.withYear(year).withMonthOfYear(month).withDayOfMonth(day)
            account.setBirthday(date)
        }
    }

    /**
     * Selected gender is shown at full opacity and the other at half; any other Gender value
     * leaves both alphas unchanged.
     */
    override fun setGender(gender: Gender) {
        selectedGender = gender
        when (gender) {
            Gender.MALE -> {
                maleButton.alpha = 1f
                femaleButton.alpha = 0.5f
            }
            Gender.FEMALE -> {
                maleButton.alpha = 0.5f
                femaleButton.alpha = 1f
            }
            else -> {
            }
        }
    }

    private fun shouldChangePassword(): Boolean {
        return changePasswordCheck.isChecked
    }

    override fun showProfilePhoto() {
        super.showProfilePhoto()
        photoButton.setVisible(false)
    }

    /**
     * Besides the base placeholder, this brings back the camera button and sets the user
     * placeholder image on photoView.
     */
    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        with(photoButton) {
            photoButton.setVisible(true)
            photoView.setImageResource(R.drawable.placeholder_user_image)
        }
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
        coverPhotoView.setImageBitmap(bitmap)
        showCoverPhoto()
    }

    /**
     * Indeterminate progress was enabled in onViewCreated, so this shows a spinning state until
     * success or error is set.
     */
    override fun startRequestAction() {
        saveAccountCircularButton.setProgressStart()
    }

    override fun successRequestAction() {
        saveAccountCircularButton.setProgressSuccess()
    }

    override fun errorRequestAction() {
        saveAccountCircularButton.setProgressError()
    }

    /**
     * Both chains must pass when the password box is ticked; because of the short-circuit, the
     * password chain is not evaluated when the profile chain fails.
     */
    override fun saveChanges() {
        if (!userInfoValidator.isValid() || (shouldChangePassword() &&
                !changePasswordValidationHelper.isValid())) {
            return
        }
        super.saveChanges()
    }

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(this, R.string.YOUR_PASSWORD_WAS_CHANGED)
        currentPasswordEdit.text.clear()
        newPasswordEdit.text.clear()
        confirmNewPasswordEdit.text.clear()
        changePasswordCheck.isChecked = false
        // Passes null in place of an account, since the save itself was already reported through
        // onAccountSaved.
        onSaveAccountSuccess(null)
    }

    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        // The password chain is checked again here; if the box is ticked but the fields are now
        // invalid, the save is reported as successful without a password request.
        if (shouldChangePassword() && changePasswordValidationHelper.isValid()) {
            requestChangePassword()
        } else {
            onSaveAccountSuccess(account)
        }
    }
}
