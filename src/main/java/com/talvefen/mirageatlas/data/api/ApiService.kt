package com.talvefen.mirageatlas.data.api

import com.talvefen.mirageatlas.App
import com.talvefen.mirageatlas.R
import com.talvefen.mirageatlas.common.utils.LogUtil
import com.talvefen.mirageatlas.data.model.remote.user.CustomCreatePermissionData
import com.talvefen.mirageatlas.data.model.remote.user.MyRoleListData
import com.talvefen.mirageatlas.data.model.remote.user.UnlockConfigData
import com.talvefen.mirageatlas.data.model.remote.user.UserInfoData
import okhttp3.Dispatcher
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The app's server, at the base_url string resource. */
interface ApiService {
    @GET("user/info")
    fun findUserInfo(): Call<UserInfoData>

    @POST("user/update")
    fun userInfoUpdate(@Body body: Map<String, String?>): Call<Boolean>

    /** Answers the URL of the stored image. */
    @Multipart
    @POST("upload")
    fun uploadImage(@Part file: MultipartBody.Part): Call<String>

    @POST("user/avatar")
    fun updateAvatar(@Body body: Map<String, String>): Call<Boolean>

    @GET("role/mine")
    fun getMyRoleList(): Call<MutableList<MyRoleListData>>

    @GET("role/custom/permission")
    fun customCreatePermission(): Call<CustomCreatePermissionData>

    @POST("role/custom/unlock")
    fun customRoleUnlock(@Body body: Map<String, String>): Call<Boolean>

    @POST("behavior/add")
    fun behaviorAdd(@Body body: Map<String, String?>): Call<Boolean>

    @GET("unlock/configs")
    fun getUnlockConfigs(): Call<List<UnlockConfigData>>

    @POST("ad/report")
    fun adReport(@Body body: Map<String, String?>): Call<Boolean>

    companion object {
        val instance: ApiService by lazy {
            // One request at a time, so the server sees them in the order they were made: an ad's
            // reward report always comes before the unlock that counts it.
            val client = OkHttpClient.Builder().dispatcher(Dispatcher().apply { maxRequests = 1 }).build()
            Retrofit.Builder()
                .baseUrl(App.instance.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
    }
}

/** Sends the call; its result reaches onResult on the main thread, a failure is only logged. */
fun <T> Call<T>.request(tag: String, onResult: (T) -> Unit) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                onResult(body)
            } else {
                LogUtil.e(tag, "${call.request().url()} failed: HTTP ${response.code()}")
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            LogUtil.e(tag, "${call.request().url()} failed: $t")
        }
    })
}
