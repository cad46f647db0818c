/*
 * Shows a horizontal, single-choice list of strings in a bottom sheet. The caller passes the
 * values through setData, which stores them in the fragment arguments, and passes a click callback
 * through setOnPanelItemClickListener, both before the panel is shown. The adapter is filled from
 * those arguments once the view exists. Tapping an item passes the adapter's Int to the callback
 * and then dismisses the sheet.
 */
package com.ralvevex.app10152.fragment.account.editprofile

import android.content.Context
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.adapter.profileedit.SubstanceProfileEditBirthAdapter
import com.ralvevex.app10152.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app10152.util.extension.android.view

class SubstanceProfileEditBirthPanel : BottomSheetDialogFragment() {

    companion object {

        val TAG: String = SubstanceProfileEditBirthPanel::class.java.simpleName

        private const val EXTRA_LIST_DATA = "EXTRA_LIST_DATA"

        fun newInstance() = SubstanceProfileEditBirthPanel()
    }

    private lateinit var recyclerAdapter: SubstanceProfileEditBirthAdapter
    private val recyclerData: RecyclerView by view(R.id.recycler_birth_data)

    private var menuController: MenuController? = null

    private lateinit var onPanelItemClickListener: (Int) -> Unit

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host context must implement MenuController, otherwise the cast throws.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile_edit_birth_panel, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        // The arguments come only from setData. Without them the `!!` throws here.
        recyclerAdapter.setItems(arguments!!.getCharSequenceArrayList(EXTRA_LIST_DATA))
    }

    private fun initRecyclerView() = recyclerData.apply {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A click calls the lateinit listener, which throws if setOnPanelItemClickListener was
        // never called, and then dismisses the panel.
        recyclerAdapter = SubstanceProfileEditBirthAdapter {
            onPanelItemClickListener(it)
            dismiss()
        }
        addItemDecoration(HorizontalSpaceItemDecoration(context))
        adapter = recyclerAdapter
    }

    fun setOnPanelItemClickListener(listener: (Int) -> Unit) {
        onPanelItemClickListener = listener
    }

    /**
     * The values are copied into an ArrayList, because Bundle stores only that type, and any
     * earlier arguments are replaced. Setting arguments is rejected by the framework once the
     * fragment's state has been saved.
     */
    fun setData(values: List<CharSequence>) {
        Bundle().apply {
            @Suppress("UNCHECKED_CAST")
            putCharSequenceArrayList(EXTRA_LIST_DATA, ArrayList<CharSequence>(values))
            arguments = this
        }
    }
}
