/*
 * Hosts MineFragment in a FrameLayout built in code, wrapped as a ViewBinding so BaseActivity can
 * set it as content.
 */
package com.talvefen.mirageatlas.ui.activity

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.talvefen.mirageatlas.R
import com.talvefen.mirageatlas.common.base.BaseActivity
import com.talvefen.mirageatlas.ui.fragment.mine.MineFragment
import com.talvefen.mirageatlas.viewmodel.home.HomeViewModel

/** The launcher activity: shows MineFragment. */
class MainActivity : BaseActivity<ViewBinding, HomeViewModel>() {

    override fun getViewBinding(inflater: LayoutInflater): ViewBinding {
        // This id is the one the transaction in initData targets; without it, replace finds no
        // container view.
        val container = FrameLayout(this).apply { id = R.id.container }
        return ViewBinding { container }
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun initData() {
        super.initData()
        // Runs on every onCreate, recreation included, so a fresh MineFragment replaces any
        // restored one.
        supportFragmentManager.beginTransaction().replace(R.id.container, MineFragment()).commit()
    }
}
