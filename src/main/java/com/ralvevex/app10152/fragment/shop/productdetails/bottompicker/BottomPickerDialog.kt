/*
 * Bottom sheet that lists dimension values to pick and forwards picks to a listener. newInstance
 * stores the full dimension list and the current selection in the arguments and keeps the listener
 * on the instance. onCreate takes the host MenuActivity as the MenuController. onViewCreated then
 * reads the arguments, styles the confirm button through the shop template, fills the recycler and
 * wires the buttons. The adapter and the confirm button both report to the listener, and
 * updateValues lets a caller replace the shown list afterwards.
 */
package com.ralvevex.app10152.fragment.shop.productdetails.bottompicker

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.DimensionsModel
import com.ralvevex.app10152.recycler.adapter.shop.dimensionpicker.PickerValuesAdapter
import com.ralvevex.app10152.view.ItemPickerView

class BottomPickerDialog : BottomSheetDialogFragment() {

    private lateinit var menuController: MenuController
    private lateinit var dimensionsModels: List<DimensionsModel>
    /**
     * Set only by newInstance. It must be set before onViewCreated, because the adapter and the
     * confirm button both use it.
     */
    private lateinit var onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected
    private lateinit var pickerValuesAdapter: PickerValuesAdapter
    /**
     * Null when no selection was stored in the arguments.
     */
    private var selectedValues: List<DimensionsModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity, or this cast throws.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.bottom_picker_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing list becomes empty, so the adapter always receives a list.
        dimensionsModels = arguments?.getParcelableArrayList(DIMENSIONS_LIST_PREF) ?: emptyList()
        selectedValues = arguments?.getParcelableArrayList(SELECTED_VALUES_LIST_PREF)
        // Runs before initClickListeners, which then sets the click handler on the same button.
        menuController.shopTemplate.initConfirmPickButton(getView()!!.findViewById(R.id.confirmPickBtn), menuController, resources)
        initDimensions()
        initClickListeners()
    }

    private fun initClickListeners() {
        // The listener receives this dialog as the argument of the confirm callback.
        view!!.findViewById<Button>(R.id.confirmPickBtn).setOnClickListener { onDimensionItemSelected.onConfirmClicked(this) }
        view!!.findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener { dismiss() }
    }

    private fun initDimensions() {
        pickerValuesAdapter = PickerValuesAdapter(menuController, onDimensionItemSelected)
        view!!.findViewById<RecyclerView>(R.id.pickerValuesRecycler).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = pickerValuesAdapter
            // With nested scrolling off, the list moves with the bottom sheet instead of scrolling
            // on its own.
            isNestedScrollingEnabled = false
        }
        // An empty selection falls back to all dimensions
        selectedValues?.takeIf { it.isNotEmpty() }?.let {
            pickerValuesAdapter.updateValues(it)
        } ?: run {
            pickerValuesAdapter.updateValues(dimensionsModels)
        }
    }

    /**
     * Valid only after onViewCreated has created the adapter. It replaces whatever list is shown.
     */
    fun updateValues(availableValues: List<DimensionsModel>) {
        pickerValuesAdapter.updateValues(availableValues)
    }

    companion object {
        /**
         * Full class name, usable as a tag when showing the dialog.
         */
        val TAG = BottomPickerDialog::class.java.name

        private const val DIMENSIONS_LIST_PREF = "DIMENSIONS_LIST_PREF"
        private const val SELECTED_VALUES_LIST_PREF = "SELECTED_VALUES_LIST_PREF"

        /**
         * The lists are copied into ArrayLists because the Bundle put methods take ArrayList.
         */
        @JvmStatic fun newInstance(dimensionsModels: List<DimensionsModel>, selectedValues: List<DimensionsModel>, onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected) = BottomPickerDialog().apply {
            this.onDimensionItemSelected = onDimensionItemSelected
            arguments = Bundle().apply {
                putParcelableArrayList(DIMENSIONS_LIST_PREF, ArrayList(dimensionsModels))
                putSerializable(SELECTED_VALUES_LIST_PREF, ArrayList(selectedValues))
            }
        }
    }

}
