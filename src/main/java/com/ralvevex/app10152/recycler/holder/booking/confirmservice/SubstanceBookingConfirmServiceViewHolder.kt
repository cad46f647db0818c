/*
 * Uses the shared main-style confirm-service binding unchanged and adds nothing of its own.
 */
package com.ralvevex.app10152.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app10152.activity.menu.MenuController

class SubstanceBookingConfirmServiceViewHolder(root: View, menuController: MenuController) :
    MainStylesBookingConfirmServiceViewHolder(root, menuController)
