/*
 * Backs the edit-profile screen: it fetches the account, uploads profile or cover images, changes
 * the password and saves the account through requestManager, and each subscriber forwards its
 * result or error to the view. Every request is registered with addSubscription. After the account
 * arrives, the day, month and year spinner lists are built off the main thread and then appended
 * to the presenter's own lists on the main thread. The position and value lookups below read those
 * lists, so they give -1 or fail until that has happened. Edited owner models go into a repository
 * that is created on first use.
 */
package com.ralvevex.app10152.fragment.account.editprofile

import android.net.Uri

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.AccountManager
import com.ralvevex.app10152.component.network.ProgressResponseSubscriber
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.db.model.feed.REditOwnerModel
import com.ralvevex.app10152.db.repository.feed.EditOwnerRepository
import com.ralvevex.app10152.model.SpinnerModel
import com.ralvevex.app10152.model.account.acountmodel.Account
import com.ralvevex.app10152.model.file.UploadedFileModel

import java.text.DateFormatSymbols

import okhttp3.ResponseBody

import org.joda.time.DateTime
import org.joda.time.LocalDate

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class BaseEditProfilePresenter(private val view: BaseEditProfileContract.View, menuController: MenuController) :
        BaseEditProfileContract.Presenter() {

    companion object {
        /**
         * The year list starts at this year and ends at the current year.
         */
        private const val MIN_YEAR = 1900
        /**
         * The day list is always 1 through 31, whatever the month.
         */
        private const val MAX_MONTH_DAY = 31
    }

    private val requestManager: RequestManager = menuController.requestManager
    private val accountManager: AccountManager = menuController.accountManager

    /**
     * These lists are filled only by showData and handed to the view as the same instances, so the
     * view's adapters and the lookups below share one backing list.
     */
    private val dayList = mutableListOf<CharSequence>()
    private val monthList = mutableListOf<CharSequence>()
    private val yearList = mutableListOf<CharSequence>()

    private lateinit var editOwnerRepository: EditOwnerRepository

    /**
     * This is true only once showData has run.
     */
    override fun isListsFilled(): Boolean =
            dayList.isNotEmpty() && monthList.isNotEmpty() && yearList.isNotEmpty()

    override fun requestGetAccount() {
        addSubscription(requestManager.getAccount(object : ResponseSubscriber<Account>() {

            override fun onSuccess(response: Account) {
                Timber.d("getAccount, onSuccess")
                // The fetched account is stored before the view is told, and the spinner lists are
                // built only after a successful fetch.
                accountManager.storeAccount(response)
                view.onAccountReceived(response)
                fillSpinnerLists()
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("getAccount, onError")
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }

    override fun requestChangeImage(isProfileImage: Boolean, uri: Uri) {
        addSubscription(requestManager.uploadImage(uri, object : ProgressResponseSubscriber<List<UploadedFileModel>?>() {
            override fun onProgress(percents: Int) {
                Timber.d("uploadImage, onProgress $percents")
            }

            override fun onSuccess(uploadedFiles: List<UploadedFileModel>?) {
                Timber.d("uploadImage, onSuccess")
                // Only the first uploaded file is used. A null or empty list produces no view
                // callback, and isProfileImage picks which view callback receives the file name.
                uploadedFiles?.firstOrNull()?.let {
                    if (isProfileImage) {
                        view.onProfileImageChanged(it.fileName!!)
                    } else {
                        view.onCoverImageChanged(it.fileName!!)
                    }
                }
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("uploadImage, onError")
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }

    override fun getDayList() = dayList
    override fun getMonthList() = monthList
    override fun getYearList() = yearList

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        addSubscription(requestManager.changePassword(currentPassword, newPassword, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("changePassword, onSuccess")
                view.onPasswordChanged()
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("changePassword, onError")
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }

    override fun requestSaveAccount(account: Account) {
        addSubscription(requestManager.saveAccount(account, object : ResponseSubscriber<Account>() {
            override fun onSuccess(response: Account) {
                Timber.d("saveAccount, onSuccess, $response")
                accountManager.storeAccount(response)
                // The view gets the account that was sent, while the server's response is what
                // gets stored.
                view.onAccountSaved(account)
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("saveAccount, onError")
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }

    private fun fillSpinnerLists() {
        Timber.d("fillSpinnerLists")
        // fillSpinnerData runs on the io scheduler and showData on the main thread. The lists are
        // touched only on the main thread.
        addSubscription(
                Single.fromCallable<SpinnerModel> { fillSpinnerData() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { this.showData(it) }
        )
    }

    private fun fillSpinnerData(): SpinnerModel {
        val daysList = IntRange(1, MAX_MONTH_DAY).map { it.toString() }
        // The month names are the default locale's short names. getPositionByMonth and
        // getMonthByPosition match them against Joda short text, so both lookups depend on the two
        // sources producing equal strings.
        val monthList = DateFormatSymbols().shortMonths.asList()
        val nowYear = LocalDate.now().year
        // Index 0 is "1900", so year 1990 sits at position 90 and the list grows by one entry each
        // new year.
        val yearsList = IntRange(MIN_YEAR, nowYear).map { it.toString() }

        return SpinnerModel(daysList, monthList, yearsList)
    }

    private fun showData(res: SpinnerModel) {
        Timber.d("showData $res")
        dayList.addAll(res.daysList)
        monthList.addAll(res.monthList)
        yearList.addAll(res.yearsList)

        view.initBirthAdapters(getDayList(), getMonthList(), getYearList())
        view.onListsFilledSuccess()
    }

    override fun addEditedOwnerModel(rEditOwnerModel: REditOwnerModel) {
        // The repository is created lazily on first use and registered with addCloseable so that
        // it is closed together with the presenter's other resources.
        if ((this::editOwnerRepository.isInitialized).not()) {
            editOwnerRepository = EditOwnerRepository()
            addCloseable(editOwnerRepository)
        }
        editOwnerRepository.add(rEditOwnerModel)
    }

    /**
     * This is a linear string match that returns -1 when no entry matches, including before the
     * lists are filled.
     */
    override fun getPositionByMonth(date: DateTime): Int {
        monthList.forEachIndexed { index, sequence ->
            if (sequence == date.monthOfYear().asShortText) {
                return index
            }
        }

        return -1
    }

    override fun getPositionByDay(date: DateTime): Int {
        dayList.forEachIndexed { index, sequence ->
            if (sequence == date.dayOfMonth.toString()) {
                return index
            }
        }

        return -1
    }

    override fun getPositionByYear(date: DateTime): Int {
        yearList.forEachIndexed { index, sequence ->
            if (sequence == date.year.toString()) {
                return index
            }
        }

        return -1
    }

    /**
     * The loop walks January to December of the current year and returns the 1-based month whose
     * short text equals the entry, for example position 2 giving "Mar" and month 3. It returns -1
     * when nothing matches, and a position outside the list throws.
     */
    override fun getMonthByPosition(position: Int): Int {
        val timeMonth = monthList[position].toString()
        var calendar = LocalDate.now().monthOfYear().withMinimumValue()
        val maxMonth = LocalDate.now().monthOfYear().withMaximumValue()

        while (!calendar.isAfter(maxMonth)) {
            if (timeMonth == calendar.monthOfYear().asShortText) {
                return calendar.monthOfYear
            }
            calendar = calendar.plusMonths(1)
        }

        return -1
    }

    /**
     * Entries are parsed back to Int, so for days the result is position + 1 and for years it is
     * position + 1900.
     */
    override fun getDayByPosition(position: Int) = dayList[position].toString().toInt()
    override fun getYearByPosition(position: Int) = yearList[position].toString().toInt()
}
