/*
 * Declares an activity that adds nothing to FragmentActivity's default behavior.
 */
package com.talvefen.mirageatlas.ui.activity

import androidx.fragment.app.FragmentActivity

class ChatRecordActivity : FragmentActivity()
