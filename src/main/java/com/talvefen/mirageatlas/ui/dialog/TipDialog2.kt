/*
 * Counts ads watched toward adCount under one random groupId per dialog. The watch button asks the
 * listener for an ad in that group, and each lookAdsAdd call raises the count. When the count
 * reaches adCount, the listener gets completeLookAds with the same groupId. setTipListener must
 * come before show, because onCreate hands the ad container to the listener only once.
 */
package com.talvefen.mirageatlas.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.talvefen.mirageatlas.R
import java.util.UUID

/**
 * Asks the user to watch adCount ads, one group of ads per dialog, with a native ad at its bottom.
 */
class TipDialog2(
    context: Context,
    private val title: String,
    private val content: String,
    private val adCount: Int
) : Dialog(context) {
    /**
     * Fixed for the dialog's life, so every watch request and the final completion carry the same
     * group.
     */
    private val groupId = UUID.randomUUID().toString()
    private var watched = 0
    private var tipListener: TipListener? = null
    private lateinit var countView: TextView

    interface TipListener {
        fun lookAds(groupId: String)
        fun completeLookAds(groupId: String)
        fun showNativeAdView(nativeAdView: FrameLayout?)
        fun close()
    }

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tip2)
        findViewById<TextView>(R.id.title).text = title
        findViewById<TextView>(R.id.content).text = content
        countView = findViewById(R.id.count)
        showCount()
        findViewById<View>(R.id.watch).setOnClickListener { tipListener?.lookAds(groupId) }
        findViewById<View>(R.id.close).setOnClickListener {
            tipListener?.close()
            dismiss()
        }
        tipListener?.showNativeAdView(findViewById(R.id.ad_container))
    }

    /** Counts one watched ad; at adCount asks for the unlock and closes. */
    fun lookAdsAdd() {
        watched++
        showCount()
        // Tests equality, so with adCount 3 the third call completes and dismisses, and a fourth
        // gives 4 and never completes again. An adCount of 0 or less never completes, and a call
        // before onCreate throws on countView.
        if (watched == adCount) {
            tipListener?.completeLookAds(groupId)
            dismiss()
        }
    }

    private fun showCount() {
        countView.text = "已观看 $watched/$adCount"
    }
}
