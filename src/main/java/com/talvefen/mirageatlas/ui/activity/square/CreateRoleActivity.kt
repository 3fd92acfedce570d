/*
 * Declares an activity that adds nothing to FragmentActivity's default behavior.
 */
package com.talvefen.mirageatlas.ui.activity.square

import androidx.fragment.app.FragmentActivity

class CreateRoleActivity : FragmentActivity()
