package com.talvefen.mirageatlas.data.model.remote.user

/** A role as the home lists show it. bigImage is an image or an .mp4 video. */
data class RoleListData(
    val bigImage: String? = null,
    val avatar: String? = null,
    val aiName: String? = null,
    val popularity: Int? = null,
    val introduction: String? = null,
    val tags: List<String>? = null,
    val personaTags: List<String>? = null
)
