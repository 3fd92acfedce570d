/*
 * Wraps the home screens' server calls; each one goes through request and sets its result on a
 * LiveData the screens observe. A failed call is only logged, so its LiveData keeps its last
 * value. findUserInfo also stores the user in AppDataManager, where App.isVIP reads the vip flag.
 */
package com.talvefen.mirageatlas.viewmodel.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvefen.mirageatlas.config.AppDataManager
import com.talvefen.mirageatlas.data.api.ApiService
import com.talvefen.mirageatlas.data.api.request
import com.talvefen.mirageatlas.data.model.remote.user.CustomCreatePermissionData
import com.talvefen.mirageatlas.data.model.remote.user.MyRoleListData
import com.talvefen.mirageatlas.data.model.remote.user.UserInfoData
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class HomeViewModel : ViewModel() {
    /**
     * ApiService.instance is built lazily from App.instance, so creating this view model needs
     * App.onCreate to have run.
     */
    private val api = ApiService.instance

    val userInfoResult = MutableLiveData<UserInfoData>()
    val myRoleListResult = MutableLiveData<MutableList<MyRoleListData>>()
    val userInfoUpdateResult = MutableLiveData<Boolean>()
    val uploadImageResult = MutableLiveData<String>()
    val updateAvatarResult = MutableLiveData<Boolean>()
    val customCreatePermissionResult = MutableLiveData<CustomCreatePermissionData>()
    val customRoleUnlockResult = MutableLiveData<Boolean>()

    fun findUserInfo() {
        api.findUserInfo().request(TAG) {
            AppDataManager.userInfo = it
            userInfoResult.value = it
        }
    }

    fun getMyRoleList() {
        api.getMyRoleList().request(TAG) { myRoleListResult.value = it }
    }

    fun userInfoUpdate(nickname: String?) {
        api.userInfoUpdate(mapOf("nickname" to nickname)).request(TAG) { userInfoUpdateResult.value = it }
    }

    fun uploadImage(file: File) {
        val part = MultipartBody.Part.createFormData(
            "file", file.name, RequestBody.create(MediaType.parse("image/*"), file)
        )
        api.uploadImage(part).request(TAG) { uploadImageResult.value = it }
    }

    fun updateAvatar(avatarUrl: String) {
        api.updateAvatar(mapOf("avatarUrl" to avatarUrl)).request(TAG) { updateAvatarResult.value = it }
    }

    fun customCreatePermission() {
        api.customCreatePermission().request(TAG) { customCreatePermissionResult.value = it }
    }

    fun customRoleUnlock(groupId: String) {
        // The body is a one-key JSON object with the ad group id given to this call.
        api.customRoleUnlock(mapOf("groupId" to groupId)).request(TAG) { customRoleUnlockResult.value = it }
    }

    fun behaviorAdd(
        trigger: String, type: String, action: String, page: String, name: String,
        desc: String, content: String, source: String, extra: String
    ) {
        // All nine arguments go out as string fields of one JSON object; any reply is dropped, and
        // a failure is only logged.
        val behavior = mapOf(
            "trigger" to trigger, "type" to type, "action" to action, "page" to page, "name" to name,
            "desc" to desc, "content" to content, "source" to source, "extra" to extra
        )
        api.behaviorAdd(behavior).request(TAG) {}
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}
