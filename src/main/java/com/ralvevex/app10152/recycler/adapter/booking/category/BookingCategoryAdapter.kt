/*
 * Lists booking categories and opens the services screen for a category when its row is tapped.
 * The row layout and the navigation both come from the MenuController, so the look follows its
 * current booking template. setBookingCategories replaces the whole list and redraws every row.
 */
package com.ralvevex.app10152.recycler.adapter.booking.category

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.BookingCategory
import com.ralvevex.app10152.recycler.holder.booking.category.BookingCategoryViewHolder

class BookingCategoryAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<BookingCategoryViewHolder>() {

    private val bookingCategories = mutableListOf<BookingCategory>()

    override fun onBindViewHolder(holder: BookingCategoryViewHolder, position: Int) {
        holder.bind(bookingCategories[position])
        holder.itemView.setOnClickListener {
            menuController.navigationController.goBookingServices(bookingCategories[position].id)
        }
    }

    override fun getItemCount(): Int {
        return bookingCategories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingCategoryViewHolder {
        // The booking template picks the layout resource when the view is created, so each
        // template can supply its own row design while the holder type stays the same.
        val v = LayoutInflater.from(parent.context).inflate(menuController.bookingTemplate.getBookingCategoryLayoutRes(), parent, false)
        return BookingCategoryViewHolder(v, menuController)
    }

    fun setBookingCategories(bookingCategories: List<BookingCategory>) {
        this.bookingCategories.clear()
        this.bookingCategories.addAll(bookingCategories)
        notifyDataSetChanged()
    }
}
