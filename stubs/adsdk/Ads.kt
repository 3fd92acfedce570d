// Stand-in for the ad SDK that ad.AdShowManager drives; ad services are not rebuilt here. No network
// and no real ads: a reward ad loads, shows and rewards at once through its listener, and a native
// ad is a plain labelled view.
package adsdk

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

interface RewardAdListener {
    fun onAdLoadStart()
    fun onAdShow()
    fun onAdFailed(message: String)
    fun onReward()
}

object RewardAd {
    fun show(activity: Activity, listener: RewardAdListener) {
        listener.onAdLoadStart()
        listener.onAdShow()
        listener.onReward()
    }
}

object NativeAd {
    fun load(context: Context): View = TextView(context).apply {
        text = "广告"
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
        setPadding(24, 24, 24, 24)
    }
}
