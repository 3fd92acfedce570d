package com.talvefen.mirageatlas.ad.adaction

import adsdk.RewardAdListener
import android.app.Dialog
import com.talvefen.mirageatlas.common.utils.LogUtil
import com.talvefen.mirageatlas.viewmodel.ads.AdsViewModel

/**
 * Follows one reward ad: loadingDialog is up while it loads, its shown and rewarded events reach the
 * server with trigger and groupId, and onReward runs on reward.
 */
open class RewardAdStateDelegate(
    private val adsViewModel: AdsViewModel,
    private val trigger: String,
    private val groupId: String,
    isPreload: Boolean,
    number: Int,
    private val loadingDialog: Dialog?,
    private val onReward: () -> Unit
) : RewardAdListener {

    override fun onAdLoadStart() {
        loadingDialog?.show()
    }

    override fun onAdShow() {
        loadingDialog?.dismiss()
        adsViewModel.adReport(AdsViewModel.EVENT_SHOW, trigger, groupId)
    }

    override fun onAdFailed(message: String) {
        loadingDialog?.dismiss()
        LogUtil.e(TAG, "reward ad failed: $message")
    }

    override fun onReward() {
        adsViewModel.adReport(AdsViewModel.EVENT_REWARD, trigger, groupId)
        onReward.invoke()
    }

    companion object {
        private const val TAG = "RewardAdStateDelegate"
    }
}
