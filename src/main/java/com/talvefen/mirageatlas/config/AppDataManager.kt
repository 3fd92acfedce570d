package com.talvefen.mirageatlas.config

import com.talvefen.mirageatlas.data.api.ApiService
import com.talvefen.mirageatlas.data.api.request
import com.talvefen.mirageatlas.data.model.remote.user.UnlockConfigData
import com.talvefen.mirageatlas.data.model.remote.user.UserInfoData

/**
 * Data the app keeps while it runs: the user info last loaded and the unlock configs loaded at
 * start.
 */
object AppDataManager {
    private const val TAG = "AppDataManager"

    var userInfo: UserInfoData? = null

    private var unlockConfigs: List<UnlockConfigData> = emptyList()

    fun loadUnlockConfigs() {
        ApiService.instance.getUnlockConfigs().request(TAG) { unlockConfigs = it }
    }

    /** The unlock config with this code, null when the server gave none. */
    fun getUnlockConfigByCode(code: String): UnlockConfigData? =
        unlockConfigs.firstOrNull { it.code == code }
}
