/*
 * Defines the edit-profile presenter and view contract. The presenter loads and saves an Account,
 * changes the password and uploads a profile or cover image from a Uri. It also supplies day,
 * month and year lists for birth-date pickers and converts between those lists and dates. The view
 * receives each result or an error.
 */
package com.ralvevex.app10152.fragment.account.editprofile

import android.net.Uri
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.db.model.feed.REditOwnerModel
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.account.acountmodel.Account
import org.joda.time.DateTime

interface BaseEditProfileContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestGetAccount()
        abstract fun requestSaveAccount(account: Account)
        abstract fun requestChangePassword(currentPassword: String, newPassword: String)
        abstract fun requestChangeImage(isProfileImage: Boolean, uri: Uri)
        abstract fun getDayList() : List<CharSequence>
        abstract fun getMonthList() : List<CharSequence>
        abstract fun getYearList() : List<CharSequence>
        /**
         * Each position lookup takes a whole DateTime and returns an Int index; the ByPosition
         * methods go the other way, from an index to an Int value.
         */
        abstract fun getPositionByDay(date: DateTime) : Int
        abstract fun getPositionByMonth(date: DateTime) : Int
        abstract fun getPositionByYear(date: DateTime) : Int
        abstract fun getDayByPosition(position: Int) : Int
        abstract fun getMonthByPosition(position: Int) : Int
        abstract fun getYearByPosition(position: Int) : Int
        abstract fun addEditedOwnerModel(rEditOwnerModel: REditOwnerModel)
        abstract fun isListsFilled() : Boolean
    }

    interface View : OnDrawerOptionEnabled {
        /**
         * Has an empty default body, as onPasswordChanged does, so implementing views override
         * these two only when they need them.
         */
        fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>) {}
        fun onAccountReceived(serverAccount: com.ralvevex.app10152.model.account.acountmodel.Account)
        fun onAccountSaved(account: com.ralvevex.app10152.model.account.acountmodel.Account)
        fun onPasswordChanged() {}
        fun onProfileImageChanged(imageName: String)
        fun onCoverImageChanged(imageName: String)
        fun onListsFilledSuccess()
        /**
         * Both arguments are nullable, so a view must cope with a resource id, a message, both or
         * neither.
         */
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }
}
