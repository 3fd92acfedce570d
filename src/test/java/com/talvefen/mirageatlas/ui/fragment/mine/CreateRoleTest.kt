/*
 * Tests the create-role entry of the mine page against the AppServer that ServerRule starts per
 * test. A VIP user opens CreateRoleActivity at once; otherwise a tap asks the server for
 * permission and shows TipDialog2 with a native ad, and each watch click runs a reward ad that
 * reports show and reward events under one groupId. The server unlocks only when it has counted at
 * least adCount, here 2, reward reports for the groupId it is sent, and the tests check both the
 * granted and the refused answers.
 */
package com.talvefen.mirageatlas.ui.fragment.mine

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.talvefen.mirageatlas.R
import com.talvefen.mirageatlas.ServerRule
import com.talvefen.mirageatlas.await
import com.talvefen.mirageatlas.config.AppDataManager
import com.talvefen.mirageatlas.ui.activity.square.CreateRoleActivity
import com.talvefen.mirageatlas.ui.dialog.TipDialog2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class CreateRoleTest {
    @get:Rule
    val serverRule = ServerRule()
    private val server get() = serverRule.server

    /** Taps create and waits for the server's permission answer to show the ad dialog. */
    private fun openAdDialog(fragment: MineFragment): TipDialog2 {
        fragment.binding.creatorLayout.performClick()
        await { ShadowDialog.getLatestDialog() is TipDialog2 }
        return ShadowDialog.getLatestDialog() as TipDialog2
    }

    @Test
    fun vipOpensCreateRoleAtOnce() {
        val (activity, fragment) = serverRule.startMine()
        // The server's user is never VIP, so VIP is set only in the app's cached user info.
        AppDataManager.userInfo = AppDataManager.userInfo!!.copy(vip = true)
        fragment.binding.creatorLayout.performClick()
        // No await is needed: the VIP path starts the activity without waiting on the server.
        assertEquals(CreateRoleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun twoRewardAdsUnlockCreateRoleForGood() {
        val (activity, fragment) = serverRule.startMine()
        val dialog = openAdDialog(fragment)
        assertEquals("已观看 0/2", dialog.findViewById<TextView>(R.id.count).text.toString())
        // The ad container holds exactly one view, the native ad.
        assertEquals(1, dialog.findViewById<FrameLayout>(R.id.ad_container).childCount)

        dialog.findViewById<View>(R.id.watch).performClick()
        // The stub reward ad calls its listener synchronously, so the count is 1/2 straight after
        // the click and the loading dialog has been shown and dismissed already.
        assertEquals("已观看 1/2", dialog.findViewById<TextView>(R.id.count).text.toString())
        assertTrue(activity.loadingDialog in ShadowDialog.getShownDialogs())
        assertFalse(activity.loadingDialog.isShowing)
        dialog.findViewById<View>(R.id.watch).performClick()
        assertFalse(dialog.isShowing)
        // The activity starts only after the unlock call returns from the server, hence the await.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(CreateRoleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(server.customRoleUnlocked)
        // Both ads must share one groupId: that group holds show and reward twice, in order, under
        // the unlock trigger.
        val groupId = server.adReports.first { it["event"] == "reward" }["groupId"]
        assertEquals(
            listOf("show", "reward", "show", "reward"),
            server.adReports.filter { it["groupId"] == groupId && it["trigger"] == "ai_square_add_harem_unlock" }.map { it["event"] }
        )
        assertTrue(server.adReports.any { it["event"] == "native_show" && it["trigger"] == "ai_tip_dialog_bottom" })

        // Once unlocked, the permission answer needs no unlock, so the tap starts the activity and
        // no second TipDialog2 appears.
        fragment.binding.creatorLayout.performClick()
        await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(CreateRoleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is TipDialog2 })
    }

    @Test
    fun unlockWithFewerRewardsIsRefused() {
        val (activity, fragment) = serverRule.startMine()
        val dialog = openAdDialog(fragment)
        dialog.findViewById<View>(R.id.watch).performClick()
        // Waits for the single reward report to reach the server, then reads its groupId.
        val groupId = server.adReports.let { await { it.any { r -> r["event"] == "reward" } }; it.first { r -> r["event"] == "reward" }["groupId"] }
        // One reward against an adCount of 2 makes the server answer false, so nothing starts and
        // the unlock stays off.
        fragment.getViewModel().customRoleUnlock(groupId as String)
        await { fragment.getViewModel().customRoleUnlockResult.value == false }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(server.customRoleUnlocked)
    }
}
