package com.talvefen.mirageatlas.data.model.remote.user

data class UserInfoData(
    val id: Long? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val vip: Boolean = false
)

/** One of the user's own roles. */
data class MyRoleListData(
    val id: Long? = null,
    val aiName: String? = null,
    val avatar: String? = null
)

data class CustomCreatePermissionData(val needUnlock: Boolean = true)

/** How many ads unlock the feature with this code. */
data class UnlockConfigData(val code: String? = null, val adCount: Int? = null)
