package com.talvefen.mirageatlas.common.utils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

object GradientTextUtil {
    /** Paints the text with a light-pink linear gradient from its start to its end. */
    fun applyLightPinkGradient(textView: TextView) {
        val width = textView.paint.measureText(textView.text.toString())
        textView.paint.shader = LinearGradient(
            0f, 0f, width, 0f, 0xFFFFF0F5.toInt(), 0xFFFFB6C1.toInt(), Shader.TileMode.CLAMP
        )
        textView.invalidate()
    }
}
