/*
 * Binds one login type to an icon view. The background follows the model's active flag, the logo
 * is loaded from its icon path, and a tap hands the bound model to the listener the adapter
 * supplied.
 */
package com.ralvevex.app10152.recycler.adapter.login

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.base.BaseContract
import com.ralvevex.app10152.model.network.LoginTypeModel
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundShape

class LoginSocialViewHolder(itemView: View,
                            private val baseContract: BaseContract,
                            private val listener: (LoginTypeModel) -> Unit) : RecyclerView.ViewHolder(itemView) {
    private val socialLoginIv: ImageView = itemView.findViewById(R.id.socialLoginIv)

    fun bind(loginTypesModel: LoginTypeModel) {
        loadBackground(loginTypesModel.isActive)
        loadSocialLogo(loginTypesModel.iconPath)
        // The listener is set again on every bind and captures this model, so a reused holder
        // reports the login type it now shows.
        socialLoginIv.setOnClickListener {
            listener.invoke(loginTypesModel)
        }
    }

    private fun loadBackground(active: Boolean) {
        // Active types get the template's background; inactive ones get a flat fill of the
        // social_icon_inactive_bg color on the background shape.
        if (active) {
            baseContract.mainTemplate.loadViewBackground(socialLoginIv, baseContract)
        } else {
            socialLoginIv.colorizeBackgroundShape(ContextCompat.getColor(socialLoginIv.context, R.color.social_icon_inactive_bg))
        }
    }

    private fun loadSocialLogo(iconPath: String) {
        baseContract.imageDownloader.downloadSimpleImage(iconPath, R.drawable.ic_social_placeholder, socialLoginIv)
    }

}
