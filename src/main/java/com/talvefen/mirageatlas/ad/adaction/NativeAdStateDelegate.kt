package com.talvefen.mirageatlas.ad.adaction

import com.talvefen.mirageatlas.viewmodel.ads.AdsViewModel

/** Follows one native ad: its showing reaches the server with trigger. */
open class NativeAdStateDelegate(private val adsViewModel: AdsViewModel, private val trigger: String) {

    open fun onAdShow() {
        adsViewModel.adReport(AdsViewModel.EVENT_NATIVE_SHOW, trigger, null)
    }
}
