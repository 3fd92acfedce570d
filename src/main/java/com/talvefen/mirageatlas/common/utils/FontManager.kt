package com.talvefen.mirageatlas.common.utils

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView

/** Android's built-in typefaces by type: 0 regular, 1 medium, 2 bold. */
object FontManager {
    private fun typeface(type: Int): Typeface = when (type) {
        1 -> Typeface.create("sans-serif-medium", Typeface.NORMAL)
        2 -> Typeface.DEFAULT_BOLD
        else -> Typeface.DEFAULT
    }

    fun applyFont(textView: TextView, type: Int = 1) {
        textView.typeface = typeface(type)
    }

    /** Applies the type to every TextView under the group. */
    fun applyFont(viewGroup: ViewGroup, type: Int) {
        for (i in 0 until viewGroup.childCount) {
            when (val child = viewGroup.getChildAt(i)) {
                is TextView -> applyFont(child, type)
                is ViewGroup -> applyFont(child, type)
            }
        }
    }
}
