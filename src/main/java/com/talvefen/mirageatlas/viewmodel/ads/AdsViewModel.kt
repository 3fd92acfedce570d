package com.talvefen.mirageatlas.viewmodel.ads

import androidx.lifecycle.ViewModel
import com.talvefen.mirageatlas.data.api.ApiService
import com.talvefen.mirageatlas.data.api.request

class AdsViewModel : ViewModel() {

    /** Reports an ad event with its trigger and, for reward ads, the group it counts for. */
    fun adReport(event: String, trigger: String, groupId: String?) {
        ApiService.instance.adReport(mapOf("event" to event, "trigger" to trigger, "groupId" to groupId))
            .request(TAG) {}
    }

    companion object {
        private const val TAG = "AdsViewModel"
        const val EVENT_SHOW = "show"
        const val EVENT_REWARD = "reward"
        const val EVENT_NATIVE_SHOW = "native_show"
    }
}
