/*
 * Hosts an H5 page in a WebView, loading an online URL first and falling back to a bundled asset
 * page when the main frame fails to load. A newly created view goes through initData, which
 * configures the WebView, registers the JS bridge and clients, and only then starts the online
 * load, so the first load already reports to the clients below. The WebViewClient drives the
 * progress bar, tells the page it is ready, and picks the fallback. The host activity forwards
 * back presses through onBackPressed and pushes events through emitToH5.
 */
package com.melrivo.h5sdk

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.melrivo.h5sdk.databinding.FragmentSdkH5Binding
import org.json.JSONObject

class SdkFragment : Fragment() {

    private lateinit var webView: WebView
    /**
     * Stays null until initWebView runs, so emitToH5 does nothing before the view is created.
     */
    private var appBridge: AppBridge? = null
    private lateinit var binding: FragmentSdkH5Binding

    /**
     * Reads the URL given to newInstance; if the argument is absent or null it becomes an empty
     * string.
     */
    private val onlineUrl: String by lazy { arguments?.getString(ARG_ONLINE_URL, "").orEmpty() }
    /**
     * The hash route is ignored when comparing against failing URLs in onReceivedError, so any
     * route of the asset page counts as the local page.
     */
    private val localUrl: String = "file:///android_asset/h5/index.html#/"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSdkH5Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initData() {
        // Must be assigned first, because every later step in this method uses webView.
        webView = binding.webView
        initPullToRefresh()
        initWebView()
        checkLocalAsset()
        LogUtil.d("sdk-h5", "online: $onlineUrl")
        // Runs last so that the settings, bridge and clients are all in place before any page
        // starts loading.
        loadOnlineThenFallbackLocal()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // 设置 WebView 背景为白色
        webView.setBackgroundColor(Color.WHITE)
        // WebView 调试
        WebView.setWebContentsDebuggingEnabled(true)

        // 获取 WebSettings 配置
        webView.settings.apply {
            // 启用 JavaScript 支持
            javaScriptEnabled = true

            // 允许本地存储数据（用于 IndexedDB、LocalStorage 等）
            domStorageEnabled = true

            // 允许 WebView 进行文件访问
            allowFileAccess = true
            allowContentAccess = true

            // 混合内容（http 与 https 混合）使用兼容模式
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // 使用默认缓存模式
            cacheMode = WebSettings.LOAD_DEFAULT

            // 启用数据库存储
            databaseEnabled = true

            // 设置不保存表单数据和密码，增强隐私保护
            saveFormData = false
            savePassword = false

            // 启用图片自动加载
            loadsImagesAutomatically = true
            blockNetworkImage = false  // 禁止阻止网络图片

            // H5 文件从 assets 中加载时，不允许其脚本读取其他本地文件或跨源访问
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }

        // 启用硬件加速以提高渲染性能
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // 初始化桥接对象
        appBridge = AppBridge(webView)

        // 注册 JS → Android 桥接接口
        webView.addJavascriptInterface(appBridge!!, "JSBridge")

        // WebChromeClient
        webView.webChromeClient = object : WebChromeClient() {}

        // WebViewClient：用于页面加载事件处理
        webView.webViewClient = object : WebViewClient() {

            // Each page start shows the progress bar; commit-visible or finish hides it, whichever
            // fires first.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Log.i(TAG, "onPageStarted url=$url")
                // 显示进度条
                binding.progressBar.visibility = View.VISIBLE

                super.onPageStarted(view, url, favicon)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                Log.i(TAG, "onPageCommitVisible url=$url")
                // 可视页就绪，隐藏进度条
                binding.progressBar.visibility = View.GONE

                super.onPageCommitVisible(view, url)
            }


            // Runs for every finished page, including the local fallback, so the page gets a
            // 'bridge-ready' event each time it loads.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.i(TAG, "onPageFinished url=$url")
                // 页面加载完成，隐藏进度条
                binding.progressBar.visibility = View.GONE

                stopRefreshing()

                // 通知 H5 已就绪
                webView.evaluateJavascript("window.dispatchEvent(new Event('bridge-ready'))", null)

                // 探测页面状态
                val js = "(function(){try{return JSON.stringify({href:location.href,ready:document.readyState,title:document.title});}catch(e){return String(e);}})();"
                // The callback receives the script's return value encoded as JSON, so the logged
                // probe is a quoted string, or the exception text if the script threw.
                webView.evaluateJavascript(js) { result ->
                    Log.d(TAG, "pageProbe=$result")
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Log.e(
                    TAG,
                    "onReceivedError mainFrame=${request?.isForMainFrame}, code=${error?.errorCode}, desc=${error?.description}, url=${request?.url}"
                )
                // 核心：仅当"主框架"失败时才回退；本地页自身失败时不再重复加载
                if (request?.isForMainFrame == true) {
                    stopRefreshing()
                    if (request.url?.toString()?.substringBefore('#') != localUrl.substringBefore('#')) loadLocalPage()
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                Log.e(
                    TAG,
                    "onReceivedHttpError status=${errorResponse?.statusCode}, mainFrame=${request?.isForMainFrame}, url=${request?.url}"
                )
                // HTTP status errors on the main frame, such as 404 or 500, only stop refreshing;
                // they do not switch to the local page.
                if (request?.isForMainFrame == true) {
                    stopRefreshing()
                }
            }
        }
    }

    /**
     * 检测 assets 文件是否存在，结果写入日志
     */
    private fun checkLocalAsset() {
        try {
            // Opening and closing the stream only checks that the asset exists; the result is
            // logged and does not change which page loads.
            requireContext().assets.open("h5/index.html").close()
            Log.i(TAG, "asset exists: h5/index.html")
        } catch (e: Exception) {
            Log.e(TAG, "asset missing: h5/index.html, err=${e.message}")
        }
    }

    /** 优先在线，失败则进入 onReceivedError → 回退到本地页 */
    private fun loadOnlineThenFallbackLocal() {
        // An exact match reloads the current page instead of starting a new load, which matters
        // when the public initData is called again.
        if (webView.url == onlineUrl) {
            Log.i(TAG, "already on onlineUrl, call reload()")
            webView.reload()
        } else {
            Log.i(TAG, "loadOnlineThenFallbackLocal -> $onlineUrl")
            webView.loadUrl(onlineUrl)
        }
    }

    /** 强制加载本地页面（assets/h5/index.html） */
    private fun loadLocalPage() {
        Log.i(TAG, "loadLocalPage -> $localUrl")
        webView.loadUrl(localUrl)
    }

    fun emitToH5(event: String, data: JSONObject? = null) {
        appBridge?.emitToH5(event, data)
    }

    /**
     * Returns whether the back press was consumed. When the WebView has history it returns true at
     * once, and the script decides later: the page's own __h5HandleBack, then history.back.
     */
    fun onBackPressed(): Boolean {
        // Before the view exists, webView is uninitialized, so the host handles the back press.
        if (!::webView.isInitialized) return false
        return if (webView.canGoBack()) {
            // 先让 H5 处理，H5 未处理时由 WebView 回退
            webView.evaluateJavascript(
                """
            (function() {
                // 优先调用 H5 自定义返回处理
                if (window.__h5HandleBack && window.__h5HandleBack() === true) {
                    return true;
                }
                // 检查 history 是否有可返回的历史
                if (history.length > 1) {
                    history.back();
                    return true;
                }
                return false;
            })();
        """.trimIndent()
            ) { v ->
                if (v == "false") {
                    // The callback gets the JSON text "false" only when neither the page handler
                    // nor history.back ran; only then does the WebView go back itself.
                    webView.goBack()
                }
            }
            true
        } else {
            false
        }
    }

    /**
     * Placeholder; it is called at init, page finish, errors and destroy, so filling it in affects
     * all of those paths.
     */
    private fun initPullToRefresh() {
        // 空实现
    }

    private fun stopRefreshing() {
        // 空实现
    }

    /**
     * Removes the interface under the same name it was registered with, then destroys the WebView
     * before calling super.
     */
    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        stopRefreshing()
        // 移除 JS 接口
        webView.removeJavascriptInterface("JSBridge")
        // 销毁 WebView
        webView.destroy()
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "SdkFragmentWebView"
        private const val ARG_ONLINE_URL = "arg_online_url"

        /**
         * The URL is kept in the fragment's arguments, so it is still there when the fragment is
         * recreated and onlineUrl reads it lazily.
         */
        fun newInstance(onlineUrl: String): SdkFragment {
            return SdkFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ONLINE_URL, onlineUrl)
                }
            }
        }
    }
}
