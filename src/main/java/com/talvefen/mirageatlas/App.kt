package com.talvefen.mirageatlas

import android.app.Application
import com.talvefen.mirageatlas.config.AppDataManager
import com.talvefen.mirageatlas.viewmodel.ads.AdsViewModel

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppDataManager.loadUnlockConfigs()
    }

    companion object {
        lateinit var instance: App
            private set

        /** The one AdsViewModel of the app. */
        val adsViewModel: AdsViewModel by lazy { AdsViewModel() }

        /** The vip flag of the user info last loaded from the server; false until it is loaded. */
        fun isVIP(): Boolean = AppDataManager.userInfo?.vip == true
    }
}
