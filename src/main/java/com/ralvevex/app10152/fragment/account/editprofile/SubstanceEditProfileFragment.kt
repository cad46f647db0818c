/*
 * Edits a user's profile on top of BaseEditProfileFragment. It checks the name, birthday, phone
 * and address fields, lets the user pick the birth month, day and year from a bottom panel, and
 * styles the gender buttons and save button with the brand gradient. Tapping a date field sets
 * panelEntity and opens the shared panel with the presenter's list for that field. The panel's
 * click callback uses panelEntity to store the chosen position and fill in the field.
 * updateAccountObject later turns the stored positions back into values through the presenter and
 * writes one DateTime to the account.
 */
package com.ralvevex.app10152.fragment.account.editprofile

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.account.acountmodel.Account
import com.ralvevex.app10152.model.account.acountmodel.Gender
import com.ralvevex.app10152.model.account.acountmodel.birthdayDate
import com.ralvevex.app10152.model.account.acountmodel.setBirthday
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.util.validation.AddressContainerValidator
import com.ralvevex.app10152.util.validation.CellPhoneValidator
import com.ralvevex.app10152.util.validation.EmptyEditTextValidator
import com.ralvevex.app10152.util.validation.ValidationHelper
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout
import org.joda.time.DateTime
import timber.log.Timber

class SubstanceEditProfileFragment : BaseEditProfileFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emailLabel: TextView by view(R.id.email_label)
    private val monthEditText: EditText by view(R.id.month)
    private val dayEditText: EditText by view(R.id.day)
    private val yearEditText: EditText by view(R.id.year)
    private val maleRadio: View by view(R.id.male_radio)
    private val femaleRadio: View by view(R.id.female_radio)
    private val changePasswordLabel: View by view(R.id.change_password_label)
    /**
     * Built in onViewCreated and reused for all three date fields, so which list it shows depends
     * only on the last setData call.
     */
    private lateinit var bottomPanel: SubstanceProfileEditBirthPanel
    /**
     * Tells onPanelItemClick which field the current list belongs to. It is null until a date
     * field is tapped, and a click while it is null is ignored.
     */
    private var panelEntity: PanelEntity? = null
    /**
     * Indexes into the presenter's month, day and year lists. Null means that part was not picked,
     * so updateAccountObject keeps the stored value for it.
     */
    private var lastMonthPosition: Int? = null
    private var lastDayPosition: Int? = null
    private var lastYearPosition: Int? = null

    enum class PanelEntity {
        MONTH,
        DAY,
        YEAR
    }

    override fun getLayoutRes(): Int = R.layout.fragment_edit_profile_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        saveAccountButton.background = substanceButtonBg(resources, menuController.getBrandGradient())
        // The three date fields are checked only for being empty, the same test
        // updateAccountObject makes before it writes a birthday.
        userInfoValidator = ValidationHelper()
                .add(EmptyEditTextValidator(null, firstNameView, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, lastNameView, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, monthEditText, R.string.WRONG_MONTH_VALIDATION))
                .add(EmptyEditTextValidator(null, dayEditText, R.string.WRONG_DAY_VALIDATION))
                .add(EmptyEditTextValidator(null, yearEditText, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(null, phoneNumberView))
                .add(AddressContainerValidator(addressContainer))
        // A new panel is created on each view creation, and its item clicks go to
        // onPanelItemClick.
        bottomPanel = SubstanceProfileEditBirthPanel.newInstance()
        with(bottomPanel) {
            setOnPanelItemClickListener { onPanelItemClick(it) }
        }
        changePasswordLabel.setOnClickListener { onChangePasswordClicked(it) }
        dayEditText.setOnClickListener { onDayEditClicked(it) }
        monthEditText.setOnClickListener { onMonthEditClicked(it) }
        yearEditText.setOnClickListener { onYearEditClicked(it) }
    }

    private fun onChangePasswordClicked(view: View) {
        Timber.d("onChangePasswordClicked $view")
        menuController.navigationController.goChangePassword()
    }

    private fun onDayEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        // panelEntity is set before the panel opens, so the click that follows is credited to the
        // day field.
        panelEntity = PanelEntity.DAY
        showDialog(presenter.getDayList())
    }

    private fun onMonthEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.MONTH
        showDialog(presenter.getMonthList())
    }

    private fun onYearEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.YEAR
        showDialog(presenter.getYearList())
    }

    /**
     * If the fragment has no fragmentManager, nothing is shown, but panelEntity has already been
     * changed. The data is set after show is called.
     */
    private fun showDialog(dateList: List<CharSequence>) {
        fragmentManager?.let {
            bottomPanel.show(it, SubstanceProfileEditBirthPanel.TAG)
            bottomPanel.setData(dateList)
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * Both buttons are first cleared to transparent so the earlier choice's styling does not stay.
     * Then the chosen one gets the brand gradient and the other gets a stroke.
     */
    override fun setGender(gender: Gender) {
        selectedGender = gender
        maleRadio.colorizeBackgroundShape(Color.TRANSPARENT)
        maleRadio.colorizeBackgroundStroke(Color.TRANSPARENT)
        femaleRadio.colorizeBackgroundStroke(Color.TRANSPARENT)
        femaleRadio.colorizeBackgroundShape(Color.TRANSPARENT)
        when (gender) {
            Gender.MALE -> {
                maleRadio.colorizeBackgroundGradientView(menuController.getBrandGradient())
                femaleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
            Gender.FEMALE -> {
                femaleRadio.colorizeBackgroundGradientView(menuController.getBrandGradient())
                maleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
        }
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoView.setImageResource(R.color.image_placeholder)
    }

    override fun hideEmailLayout() {
        emailView.setVisible(false)
        emailLabel.setVisible(false)
    }

    /**
     * Fills the fields from the account's birthday. If the account has no birthday, the fields
     * keep their current text. The month is shown as short text, not as a number.
     */
    override fun onListsFilledSuccess() {
        birthdayDate(account)?.let { birthday ->
            monthEditText.setText(birthday.monthOfYear().asShortText)
            dayEditText.setText(birthday.dayOfMonth().asText)
            yearEditText.setText(birthday.year().asText)
        }
    }

    override fun updateAccountObject() {
        super.updateAccountObject()
        // If any of the three fields is empty, the account's birthday is left unchanged.
        if (monthEditText.text.isNotEmpty() && dayEditText.text.isNotEmpty() && yearEditText.text.isNotEmpty()) {
            var birthday = birthdayDate(account) ?: run { DateTime.now() }
            // The day is read before year and month are changed, because those calls can already
            // move the day. For example, 29 Feb 2020 with the year changed to 2021 becomes 28 Feb.
            // The saved 29 is then clamped back to 28 below, instead of being lost.
            val baseDayOfMonth = birthday.dayOfMonth

            // The year is applied first, then the month, then the day, so the day's maximum is
            // taken from the final month and year.
            lastYearPosition?.let {
                birthday = birthday.withYear(presenter.getYearByPosition(it))
            }

            lastMonthPosition?.let {
                birthday = birthday.withMonthOfYear(presenter.getMonthByPosition(it))
            }

            run {
                val dayOfMonth = lastDayPosition?.let { presenter.getDayByPosition(it) } ?: baseDayOfMonth
                // A day past the end of the month is clamped to its last day, e.g. day 31
                // with April gives 30, and day 29 with February of a non-leap year gives 28.
                val maximumValue = birthday.dayOfMonth().maximumValue
                birthday = birthday.withDayOfMonth(if (dayOfMonth > maximumValue) maximumValue else dayOfMonth)
            }
            account.setBirthday(birthday)
        }
    }

    private fun onPanelItemClick(position: Int) {
        when (panelEntity) {
            PanelEntity.MONTH -> {
                lastMonthPosition = position
                val month = presenter.getMonthByPosition(position)
                // DateTime.now() is used only to produce the month name. Its other fields have no
                // effect on the text.
                val monthText = DateTime.now().withMonthOfYear(month).monthOfYear().asShortText
                monthEditText.setText(monthText)
            }
            PanelEntity.DAY -> {
                lastDayPosition = position
                // The field shows the value from the presenter, while the position itself is what
                // updateAccountObject later uses.
                dayEditText.setText(presenter.getDayByPosition(position).toString())
            }
            PanelEntity.YEAR -> {
                lastYearPosition = position
                yearEditText.setText(presenter.getYearByPosition(position).toString())
            }
            null -> {}
        }
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
        // nothing to do here
    }

    /**
     * The work after a save is passed to onSaveAccountSuccess.
     */
    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        onSaveAccountSuccess(account)
    }

    override fun startRequestAction() {
        // Stops repeat taps on save while a request is in progress.
        saveAccountButton.isClickable = false
    }

    override fun successRequestAction() {
        with(saveAccountButton) {
            // On success the button is clickable again only after 2000 ms, posted to the button's
            // own message queue.
            postDelayed({ isClickable = true }, 2000)
        }
    }

    override fun errorRequestAction() {
        // On error the button is enabled again at once, so the user can retry.
        saveAccountButton.isClickable = true
    }

    companion object {
        fun newInstance() = SubstanceEditProfileFragment()
    }

}
