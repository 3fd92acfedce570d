package com.melrivo.h5sdk

import android.webkit.WebView
import org.json.JSONObject

/** The page's JSBridge, and the way app events reach the page. */
class AppBridge(private val webView: WebView) {

    /** Dispatches a DOM CustomEvent named event, with data as its detail, into the page. */
    fun emitToH5(event: String, data: JSONObject?) {
        val js = "window.dispatchEvent(new CustomEvent(${JSONObject.quote(event)}, {detail: ${data ?: "null"}}))"
        webView.post { webView.evaluateJavascript(js, null) }
    }
}
