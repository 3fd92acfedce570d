package com.talvefen.mirageatlas.ad

/** Where an ad was shown, reported with its events. */
enum class AdTrigger(val value: String) {
    AI_SQUARE_ADD_HAREM_UNLOCK("ai_square_add_harem_unlock"),
    AI_TIP_DIALOG_BOTTOM("ai_tip_dialog_bottom")
}
