/*
 * Forwards debug messages to Android's Log under the caller's tag.
 */
package com.melrivo.h5sdk

import android.util.Log

object LogUtil {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
