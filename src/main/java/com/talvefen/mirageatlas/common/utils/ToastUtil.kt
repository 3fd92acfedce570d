/*
 * Shows a short toast with the application context from App.instance.
 */
package com.talvefen.mirageatlas.common.utils

import android.widget.Toast
import com.talvefen.mirageatlas.App

object ToastUtil {
    fun showMessage(message: String) {
        Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show()
    }
}
