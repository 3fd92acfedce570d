package com.talvefen.mirageatlas

import android.os.Looper
import android.widget.ImageView
import com.talvefen.mirageatlas.config.AppDataManager
import com.talvefen.mirageatlas.ui.activity.MainActivity
import com.talvefen.mirageatlas.ui.fragment.mine.MineFragment
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.AppServer
import java.time.Duration

/**
 * Runs the main looper, moving its clock on with real time, until condition holds; the server and
 * the players' threads work meanwhile.
 */
fun await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
    }
}

/** The model of the Glide request last started on view. */
fun glideModel(view: ImageView): String =
    view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString()
        .substringAfter("[model=").substringBefore(", transcodeClass")

/** The server stand-in on the app's port for one test; the app's kept user info is dropped after it. */
class ServerRule : ExternalResource() {
    lateinit var server: AppServer

    /** Starts the app from its launcher activity and waits for the mine page's answers from the server. */
    fun startMine(): Pair<MainActivity, MineFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as MineFragment
        await {
            fragment.binding.name.text == server.user.nickname &&
                fragment.binding.recyclerView.childCount == server.roles.size &&
                AppDataManager.getUnlockConfigByCode("CUSTOM_ROLE_CREATE") != null
        }
        return activity to fragment
    }

    override fun before() {
        server = AppServer.start(8765)
    }

    override fun after() {
        server.stop()
        AppDataManager.userInfo = null
    }
}
