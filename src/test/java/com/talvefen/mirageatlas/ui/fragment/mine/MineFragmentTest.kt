package com.talvefen.mirageatlas.ui.fragment.mine

import com.talvefen.mirageatlas.ServerRule
import com.talvefen.mirageatlas.await
import com.talvefen.mirageatlas.glideModel
import com.talvefen.mirageatlas.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MineFragmentTest {
    @get:Rule
    val serverRule = ServerRule()
    private val server get() = serverRule.server

    private fun startMine(): Pair<MainActivity, MineFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as MineFragment
        await { fragment.binding.name.text == server.user.nickname && fragment.binding.recyclerView.childCount == server.roles.size }
        return activity to fragment
    }

    @Test
    fun startShowsUserFromServerAndReportsPageShown() {
        val (_, fragment) = startMine()
        assertEquals(server.user.avatarUrl, glideModel(fragment.binding.headImg))
        await { server.behaviors.any { it["trigger"] == "ai_mine_event" && it["content"] == "我的页面展示" } }
    }
}
