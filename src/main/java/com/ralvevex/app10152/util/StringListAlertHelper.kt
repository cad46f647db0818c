package com.ralvevex.app10152.util

import android.content.Context
import android.support.v7.app.AlertDialog
import android.widget.ArrayAdapter

/**
 * Lists the strings in a dialog using the platform's simple list row and passes the tapped string
 * to listener.
 */
fun showAlertDialog(context: Context, stringList: List<String>, listener: (item: String) -> Unit) {
    val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, stringList)
    AlertDialog.Builder(context)
            .setAdapter(adapter) {
                // which is the tapped position, mapped back to its string through the adapter.
                dialog, which ->
                listener.invoke(adapter.getItem(which))
            }
            .show()
}
