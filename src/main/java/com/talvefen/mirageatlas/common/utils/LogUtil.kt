/*
 * Forwards debug and error messages to Android's Log under a tag.
 */
package com.talvefen.mirageatlas.common.utils

import android.util.Log

object LogUtil {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
