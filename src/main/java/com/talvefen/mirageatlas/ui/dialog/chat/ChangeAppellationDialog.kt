/*
 * Shows a text field with sure and close buttons. sure passes the current text, possibly empty,
 * and leaves the dialog open; close tells the listener and then dismisses.
 */
package com.talvefen.mirageatlas.ui.dialog.chat

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.talvefen.mirageatlas.R

/** Asks for a new nickname; the listener's sure gets the text entered. */
class ChangeAppellationDialog(context: Context) : Dialog(context) {
    private var tipListener: TipListener? = null

    interface TipListener {
        fun close()
        fun sure(nicknameStr: String?)
    }

    /**
     * Click handlers read tipListener when tapped, so with no listener set, sure does nothing and
     * close only dismisses.
     */
    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_change_appellation)
        val edit = findViewById<EditText>(R.id.edit)
        findViewById<View>(R.id.sure).setOnClickListener { tipListener?.sure(edit.text.toString()) }
        findViewById<View>(R.id.close).setOnClickListener {
            tipListener?.close()
            dismiss()
        }
    }
}
