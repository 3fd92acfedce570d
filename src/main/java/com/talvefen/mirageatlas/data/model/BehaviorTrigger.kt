/*
 * Each constant pairs a snake_case key in value with a short readable label in desc.
 */
package com.talvefen.mirageatlas.data.model

/** Behaviours reported to the server with behaviorAdd. */
enum class BehaviorTrigger(val value: String, val desc: String) {
    AI_MINE_EVENT("ai_mine_event", "我的页面"),
    AI_RANK_CHANGE_NAME_DIALOG_SHOW("ai_rank_change_name_dialog_show", "修改昵称弹窗展示"),
    AI_RANK_CHANGE_NAME_DIALOG_CLOSE("ai_rank_change_name_dialog_close", "修改昵称弹窗关闭"),
    AI_RANK_CHANGE_NAME_SUBMIT("ai_rank_change_name_submit", "修改昵称提交")
}
