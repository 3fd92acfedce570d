/*
 * Puts the ad SDK's reward and native ads on screen and passes each ad's events to its delegate.
 */
package com.talvefen.mirageatlas.ad

import adsdk.NativeAd
import adsdk.RewardAd
import android.app.Activity
import android.widget.FrameLayout
import com.talvefen.mirageatlas.ad.adaction.NativeAdStateDelegate
import com.talvefen.mirageatlas.ad.adaction.RewardAdStateDelegate

/** Shows the ad SDK's ads; each delegate hears its ad's events. */
object AdShowManager {

    fun showRewardAd(activity: Activity, delegate: RewardAdStateDelegate, isPreload: Boolean) {
        RewardAd.show(activity, delegate)
    }

    fun showNativeAd(activity: Activity, container: FrameLayout, delegate: NativeAdStateDelegate, isPreload: Boolean) {
        // Clearing first means a repeat call leaves only the newly loaded native ad view, and the
        // delegate hears onAdShow right after it is added.
        container.removeAllViews()
        container.addView(NativeAd.load(activity))
        delegate.onAdShow()
    }
}
