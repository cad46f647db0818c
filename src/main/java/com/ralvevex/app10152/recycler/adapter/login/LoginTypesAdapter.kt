/*
 * Supplies login types to a RecyclerView of LoginSocialViewHolder rows. Each row is inflated from
 * item_social_login and given the shared contract and click callback. addAll is the only way to
 * set the data, and it replaces the data completely.
 */
package com.ralvevex.app10152.recycler.adapter.login

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.base.BaseContract
import com.ralvevex.app10152.model.network.LoginTypeModel
import com.ralvevex.app10152.util.extension.android.inflate

class LoginTypesAdapter(private val baseContract: BaseContract,
                        private val onSocialLoginClicked: (LoginTypeModel) -> Unit) : RecyclerView.Adapter<LoginSocialViewHolder>() {

    private val loginTypes = mutableListOf<LoginTypeModel>()

    /**
     * Clears before adding, so each call replaces the shown types rather than extending them, and
     * a full redraw follows.
     */
    fun addAll(loginTypes: List<LoginTypeModel>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): LoginSocialViewHolder {
        return LoginSocialViewHolder(viewGroup.inflate(R.layout.item_social_login), baseContract, onSocialLoginClicked)
    }

    override fun onBindViewHolder(holder: LoginSocialViewHolder, position: Int) {
        holder.bind(loginTypes[position])
    }

    override fun getItemCount() = loginTypes.size

}
