/*
 * Robolectric tests for HomeAllAdapter and HomeCardAdapter on a RecyclerView set as the activity's
 * content. Rows come from role(), whose media URLs all point at closedHost. Holders are mostly
 * created and bound by hand, every click callback appends a string to clicks, and loaded images
 * are checked through glideModel, which reads the model of the view's Glide request. The card test
 * also lets the RecyclerView lay out a video card and waits through await until its player fails
 * and the cover image returns.
 */
package com.talvefen.mirageatlas.ui.adapter.home

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvefen.mirageatlas.R
import com.talvefen.mirageatlas.await
import com.talvefen.mirageatlas.data.model.remote.user.RoleListData
import com.talvefen.mirageatlas.glideModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeAdaptersTest {
    /** Nothing listens on this port, so a video from it fails to load. */
    private val closedHost = "http://127.0.0.1:9/"
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * The layout manager and setContentView are both needed for the RecyclerView to lay out rows,
     * which scrollToPosition and findViewHolderForAdapterPosition in the card test depend on.
     */
    private val recyclerView = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        activity.setContentView(this)
    }
    /**
     * One string per callback, kept in call order, so a single equality checks both which
     * callbacks fired and their order.
     */
    private val clicks = mutableListOf<String>()

    /**
     * The avatar URL uses name with its case, so role Mira gives Mira.png; the intro is name
     * followed by intro, and the first list becomes the row's labels.
     */
    private fun role(name: String, bigImage: String, popularity: Int = 0) = RoleListData(
        bigImage, closedHost + "$name.png", name, popularity, "$name intro", listOf("温柔", "治愈"), listOf("学霸")
    )

    @Test
    fun allAdapterBindsRowsAndCallbacks() {
        val adapter = HomeAllAdapter(activity)
        adapter.setData(mutableListOf(role("Mira", closedHost + "mira.mp4", 12345), role("Luna", closedHost + "luna.jpg", 123)))
        adapter.setOnItemClickListener(object : HomeAllAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, dataBean: RoleListData?) { clicks += "item $position ${dataBean?.aiName}" }
            override fun goInfo(view: View, position: Int, dataBean: RoleListData?) { clicks += "info $position ${dataBean?.aiName}" }
            override fun addHarem(view: View, position: Int, dataBean: RoleListData?) { clicks += "harem $position ${dataBean?.aiName}" }
            override fun friend(view: View, position: Int, dataBean: RoleListData?) { clicks += "friend $position ${dataBean?.aiName}" }
        })
        recyclerView.adapter = adapter
        // Holders are created with view type 0 and bound directly, so their views can be read
        // without a layout pass.
        val first = adapter.createViewHolder(recyclerView, 0).also { adapter.bindViewHolder(it, 0) }
        val second = adapter.createViewHolder(recyclerView, 0).also { adapter.bindViewHolder(it, 1) }

        assertEquals("Mira", first.name.text.toString())
        assertEquals("Mira intro", first.details.text.toString())
        assertEquals(listOf("温柔", "治愈"), (0 until first.labelView.childCount).map { (first.labelView.getChildAt(it) as android.widget.TextView).text.toString() })
        // Popularity 12345 is expected shown shortened as 1.2W, while 123 is expected shown
        // unchanged.
        assertEquals("1.2W人气", first.hot.text.toString())
        assertEquals("123人气", second.hot.text.toString())
        // A bigImage ending in .mp4 is expected loaded with ?vframe/jpg/offset/0 appended, while a
        // .jpg one is loaded as it is.
        assertEquals(closedHost + "mira.mp4?vframe/jpg/offset/0", glideModel(first.img))
        assertEquals(closedHost + "luna.jpg", glideModel(second.img))
        assertEquals(closedHost + "Mira.png", glideModel(first.headImg))

        // Each of the second row's four clickable parts must call its own listener method with
        // position 1 and that row's data.
        second.itemView.performClick()
        second.headImgLayout.performClick()
        second.addHarem.performClick()
        second.friend.performClick()
        assertEquals(listOf("item 1 Luna", "info 1 Luna", "harem 1 Luna", "friend 1 Luna"), clicks)

        // addData appends after the existing rows, so the new role lands at index 2.
        adapter.addData(mutableListOf(role("Iris", closedHost + "iris.jpg")))
        assertEquals(3, adapter.itemCount)
        assertEquals("Iris", adapter.dataBean[2].aiName)
    }

    @Test
    fun cardAdapterPlacesSpecialCardsAndPlaysVideos() {
        val adapter = HomeCardAdapter(activity)
        // Seven roles, with the one at index 4 swapped for a video.
        val roles = (0 until 7).map { role("Role$it", closedHost + "role$it.jpg") }.toMutableList()
        roles[4] = role("Video", closedHost + "video.mp4")
        adapter.setData(roles)
        adapter.setOnItemClickListener(object : HomeCardAdapter.OnCardItemClickListener {
            override fun onCardClick(position: Int, dataBean: RoleListData) { clicks += "card $position ${dataBean.aiName}" }
            override fun onSpecialClick(position: Int) { clicks += "special $position" }
            override fun onAlbumClick(position: Int, dataBean: RoleListData) { clicks += "album $position ${dataBean.aiName}" }
            override fun onHaremClick(position: Int, dataBean: RoleListData) { clicks += "harem $position ${dataBean.aiName}" }
            override fun onFriendClick(position: Int, dataBean: RoleListData) { clicks += "friend $position ${dataBean.aiName}" }
            override fun onCameraClick(position: Int, dataBean: RoleListData) { clicks += "camera $position ${dataBean.aiName}" }
        })
        recyclerView.adapter = adapter
        // Seven roles give nine items: position 3 holds a special card with no data, and roles[3]
        // moves to position 4, so later roles shift by one.
        assertEquals(9, adapter.itemCount)
        assertNull(adapter.getItem(3))
        assertSame(roles[3], adapter.getItem(4))

        val holder = adapter.createViewHolder(recyclerView, 0)
        // Binding the special card hides the bottom bar and shows the bantouming_bg drawable; its
        // click reports only the position.
        adapter.bindViewHolder(holder, 3)
        assertEquals(View.GONE, holder.bottomLayout.visibility)
        assertEquals(R.drawable.bantouming_bg, shadowOf(holder.imageView.drawable).createdFromResId)
        holder.itemView.performClick()

        // The same holder rebound to a role card must show its bottom bar again, so binding resets
        // what the special card hid; the name gets a shader on its text paint.
        adapter.bindViewHolder(holder, 4)
        assertEquals(View.VISIBLE, holder.bottomLayout.visibility)
        assertEquals("Role3", holder.name.text.toString())
        assertNotNull(holder.name.paint.shader)
        assertEquals(closedHost + "role3.jpg", glideModel(holder.imageView))
        listOf(holder.itemView, holder.album, holder.harem, holder.friend, holder.camera).forEach { it.performClick() }
        assertEquals(listOf("special 3", "card 4 Role3", "album 4 Role3", "harem 4 Role3", "friend 4 Role3", "camera 4 Role3"), clicks)

        // Position 5 holds roles[4], the video; scrolling and idling let the RecyclerView create
        // and bind that holder itself.
        recyclerView.scrollToPosition(5)
        shadowOf(Looper.getMainLooper()).idle()
        val video = recyclerView.findViewHolderForAdapterPosition(5) as HomeCardAdapter.CardHolder
        assertEquals(View.GONE, video.imageView.visibility)
        assertEquals(View.VISIBLE, video.videoView.visibility)
        assertSame(video.exoPlayer, video.videoView.player)
        // Nothing listens on closedHost, so the player fails; the holder is expected to fall back
        // to the image, release its player and load the video URL itself, without the vframe
        // suffix, as the cover.
        await { video.imageView.visibility == View.VISIBLE }
        assertEquals(View.GONE, video.videoView.visibility)
        assertNull(video.exoPlayer)
        assertEquals(closedHost + "video.mp4", glideModel(video.imageView))

        // Binding a video card creates a player, and onViewRecycled must release it and detach it
        // from the view.
        adapter.bindViewHolder(holder, 5)
        assertNotNull(holder.exoPlayer)
        adapter.onViewRecycled(holder)
        assertNull(holder.exoPlayer)
        assertNull(holder.videoView.player)
    }
}
