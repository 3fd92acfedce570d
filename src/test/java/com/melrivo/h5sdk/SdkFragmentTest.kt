/*
 * Robolectric tests for the WebView page of SdkFragment. Each test instance builds a
 * FragmentActivity, adds the fragment for onlineUrl, and takes its WebView, the recording shadow
 * and the WebViewClient the fragment installed. The tests then call that client's callbacks by
 * hand rather than loading anything, and check the progress bar, the bridge-ready event, the
 * fallback to the bundled asset page, back handling through a script answer, and the lifetime of
 * the JSBridge interface.
 */
package com.melrivo.h5sdk

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/** Keeps every script and URL the page is given, not only the last. */
@Implements(WebView::class)
class RecordingShadowWebView : ShadowWebView() {
    val scripts = mutableListOf<String>()
    val urls = mutableListOf<String>()

    @Implementation
    override fun loadUrl(url: String) {
        urls += url
        // Calling super keeps ShadowWebView's own lastLoadedUrl current, which the tests read
        // beside urls.
        super.loadUrl(url)
    }

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        // Calling super keeps lastEvaluatedJavascript and its callback set, which the back and
        // emit tests rely on.
        super.evaluateJavascript(script, callback)
    }
}

/**
 * The shadows list makes every WebView in this class use RecordingShadowWebView, so the
 * Shadow.extract cast below succeeds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingShadowWebView::class])
class SdkFragmentTest {
    private val onlineUrl = "http://127.0.0.1:9/h5/"
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val fragment = SdkFragment.newInstance(onlineUrl).also {
        // commitNow runs the transaction at once, so requireView below finds the view; a plain
        // commit would leave it pending and requireView would throw.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }
    private val webView = fragment.requireView().findViewById<WebView>(R.id.webView)
    private val shadow = Shadow.extract<RecordingShadowWebView>(webView)
    private val client = shadow.webViewClient

    private val error = object : WebResourceError() {
        override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "unreachable"
    }

    private fun request(mainFrame: Boolean, url: String = onlineUrl) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun loadsOnlinePageShowsProgressAndDispatchesBridgeReady() {
        assertEquals(onlineUrl, shadow.lastLoadedUrl)
        assertFalse(webView.settings.allowFileAccessFromFileURLs)
        assertFalse(webView.settings.allowUniversalAccessFromFileURLs)
        val progressBar = fragment.requireView().findViewById<View>(R.id.progressBar)
        client.onPageStarted(webView, onlineUrl, null)
        assertEquals(View.VISIBLE, progressBar.visibility)
        client.onPageFinished(webView, onlineUrl)
        assertEquals(View.GONE, progressBar.visibility)
        assertTrue("window.dispatchEvent(new Event('bridge-ready'))" in shadow.scripts)
    }

    @Test
    fun mainFrameErrorFallsBackToLocalPageAndBackGoesThroughIt() {
        assertFalse(fragment.onBackPressed())
        // A sub-frame error is expected to leave the online page loaded; only the main-frame error
        // after it swaps in the bundled page at its root hash route.
        client.onReceivedError(webView, request(false), error)
        assertEquals(onlineUrl, shadow.lastLoadedUrl)
        client.onReceivedError(webView, request(true), error)
        assertEquals("file:///android_asset/h5/index.html#/", shadow.lastLoadedUrl)
        // Opening the asset throws if h5/index.html is not packaged, so the test fails here when
        // the fallback target is absent.
        webView.context.assets.open("h5/index.html").close()
        client.onReceivedError(webView, request(true, "file:///android_asset/h5/index.html#/"), error)
        // An error on the fallback page itself must not load again: urls holds just the online URL
        // and one fallback, two entries.
        assertEquals(2, shadow.urls.size)

        shadow.pushEntryToHistory(onlineUrl)
        shadow.pushEntryToHistory("file:///android_asset/h5/index.html#/")
        // With two history entries back is handled by the fragment, which evaluates a script
        // first; answering that script's callback with the string false is expected to lead to
        // exactly one goBack.
        assertTrue(fragment.onBackPressed())
        shadow.lastEvaluatedJavascriptCallback.onReceiveValue("false")
        assertEquals(1, shadow.goBackInvocations)
    }

    @Test
    fun emitsEventsIntoThePageThroughTheBridge() {
        assertTrue(shadow.getJavascriptInterface("JSBridge") is AppBridge)
        fragment.emitToH5("evt", JSONObject("{\"a\":1}"))
        // Idling the main looper runs work that emitToH5 posted before the evaluated script is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("window.dispatchEvent(new CustomEvent(\"evt\", {detail: {\"a\":1}}))", shadow.lastEvaluatedJavascript)

        // Destroying the activity is expected to remove the JSBridge interface from the WebView.
        controller.pause().stop().destroy()
        assertNull(shadow.getJavascriptInterface("JSBridge"))
    }
}
