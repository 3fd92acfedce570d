package com.talvefen.mirageatlas.ui.activity.chat

import androidx.fragment.app.FragmentActivity

/** The chat with the role whose id is the extra aiAdConfigId. */
class MainChatActivity : FragmentActivity()
