/*
 * Tests the mine page against the AppServer that ServerRule starts for each test. Each test begins
 * with startMine, which returns only once the page shows the server's user and roles, then clicks
 * the page's views and checks what the server recorded (behaviors, files, the user) or the
 * activities, dialogs and toasts Robolectric captured. Some tests change the server's data
 * directly between steps to check that refresh and showing the page again reload it.
 */
package com.talvefen.mirageatlas.ui.fragment.mine

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.talvefen.mirageatlas.R
import com.talvefen.mirageatlas.ServerRule
import com.talvefen.mirageatlas.await
import com.talvefen.mirageatlas.glideModel
import com.talvefen.mirageatlas.ui.activity.ChatRecordActivity
import com.talvefen.mirageatlas.ui.activity.MainActivity
import com.talvefen.mirageatlas.ui.activity.SettingActivity
import com.talvefen.mirageatlas.ui.activity.VipActivity
import com.talvefen.mirageatlas.ui.activity.chat.MainChatActivity
import com.talvefen.mirageatlas.ui.dialog.chat.ChangeAppellationDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.AppServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MineFragmentTest {
    @get:Rule
    val serverRule = ServerRule()
    private val server get() = serverRule.server

    @Test
    fun startShowsUserFromServerAndReportsPageShown() {
        val (_, fragment) = serverRule.startMine()
        assertEquals(server.user.avatarUrl, glideModel(fragment.binding.headImg))
        // The page-shown behavior report reaches the server asynchronously, so it is awaited
        // rather than asserted.
        await { server.behaviors.any { it["trigger"] == "ai_mine_event" && it["content"] == "我的页面展示" } }
    }

    @Test
    fun tappingARoleOpensItsChat() {
        val (activity, fragment) = serverRule.startMine()
        // The second role on the server has id 102, which the chat intent is expected to carry as
        // the aiAdConfigId string extra.
        fragment.binding.recyclerView.getChildAt(1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainChatActivity::class.java.name, intent.component?.className)
        assertEquals("102", intent.getStringExtra("aiAdConfigId"))
    }

    @Test
    fun refreshAndShowingAgainReloadUserAndRoles() {
        val (activity, fragment) = serverRule.startMine()
        server.user.nickname = "Nova"
        server.roles.add(AppServer.Role(103, "Iris", server.user.avatarUrl))
        fragment.binding.refreshLayout.autoRefresh()
        // Moving the looper clock two seconds lets delayed main-looper work of the refresh run
        // before waiting for the new name and the third row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        await { fragment.binding.name.text == "Nova" && fragment.binding.recyclerView.childCount == 3 }

        server.user.nickname = "Vega"
        server.roles.removeAt(2)
        // Hiding and then showing the fragment is expected to reload the user and roles, here the
        // new name and one role fewer.
        activity.supportFragmentManager.beginTransaction().hide(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().show(fragment).commitNow()
        await { fragment.binding.name.text == "Vega" && fragment.binding.recyclerView.childCount == 2 }
    }

    /**
     * The confirm click must close the dialog whatever the name, blank included.
     */
    private fun changeName(fragment: MineFragment, name: String) {
        fragment.binding.changeName.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ChangeAppellationDialog
        dialog.findViewById<EditText>(R.id.edit).setText(name)
        dialog.findViewById<View>(R.id.sure).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun changeNameUpdatesServerAndToastsBlankIsRefused() {
        val (_, fragment) = serverRule.startMine()
        // A blank name is still reported as submitted, but no toast follows and the server keeps
        // Atlas; idle runs pending main-looper work first, so a late toast would be seen.
        changeName(fragment, "   ")
        await { server.behaviors.any { it["trigger"] == "ai_rank_change_name_submit" } }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getLatestToast())
        assertEquals("Atlas", server.user.nickname)

        changeName(fragment, "Nova")
        await { ShadowToast.getTextOfLatestToast() == "更改成功" }
        assertEquals("Nova", server.user.nickname)

        fragment.binding.changeName.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.close).performClick()
        await { server.behaviors.map { it["trigger"] }.containsAll(listOf("ai_rank_change_name_dialog_show", "ai_rank_change_name_dialog_close")) }
    }

    /**
     * Taps the avatar, expects an ACTION_GET_CONTENT request, writes size bytes to a cache file
     * and returns it to the activity as the picked result.
     */
    private fun pickImage(activity: MainActivity, fragment: MineFragment, size: Int): File {
        fragment.binding.headImg.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val image = File(activity.cacheDir, "picked.jpg").apply { writeBytes(ByteArray(size) { it.toByte() }) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        return image
    }

    @Test
    fun avatarIsUploadedAndShownAfterPermission() {
        val (activity, fragment) = serverRule.startMine()
        fragment.binding.headImg.performClick()
        // Without the permission the tap requests only READ_MEDIA_IMAGES and opens no picker.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // 1024 * 1024 + 1 is 1048577 bytes, one over 1 MiB, so the image is refused with a toast
        // and the server still holds only avatar.png.
        pickImage(activity, fragment, 1024 * 1024 + 1)
        assertEquals("图片过大，请上传小于1M的图片", ShadowToast.getTextOfLatestToast())
        assertEquals(setOf("avatar.png"), server.files.keys)

        val image = pickImage(activity, fragment, 2048)
        await { ShadowToast.getTextOfLatestToast() == "头像更新成功，请等待审核" && glideModel(fragment.binding.headImg) == server.user.avatarUrl }
        // The server stores the upload under a random name; the byte comparison finds it through
        // the last path segment of the new avatar URL.
        assertArrayEquals(image.readBytes(), server.files[server.user.avatarUrl.substringAfterLast('/')])
    }

    @Test
    fun entriesOpenTheirScreensAndLinks() {
        val (activity, fragment) = serverRule.startMine()
        val shadow = shadowOf(activity)
        fragment.binding.setting.performClick()
        assertEquals(SettingActivity::class.java.name, shadow.nextStartedActivity.component?.className)
        fragment.binding.vipLayout.performClick()
        assertEquals(VipActivity::class.java.name, shadow.nextStartedActivity.component?.className)
        await { server.behaviors.any { it["content"] == "点击vip" } }
        fragment.binding.messageLayout.performClick()
        assertEquals(ChatRecordActivity::class.java.name, shadow.nextStartedActivity.component?.className)
        fragment.binding.customer.performClick()
        // The customer entry opens the URL kept in the customer_url string resource.
        assertEquals(activity.getString(R.string.customer_url), shadow.nextStartedActivity.dataString)

        fragment.binding.downloadImg.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // idle lets work the dialog button posted to the main looper run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.download_url), shadow.nextStartedActivity.dataString)
    }
}
