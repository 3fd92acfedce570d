/*
 * Feeds a swipeable card list from RoleListData and inserts one non-data special card after every
 * three role cards. The companion functions map an adapter position either to a special slot or to
 * a data index. getItemCount, getItem and onBindViewHolder all rely on that same mapping. Data
 * cards show either a still image or, when bigImage ends in .mp4, an ExoPlayer stored on the
 * holder. That player is released whenever the holder switches to an image or to the special card,
 * or is recycled. A playback error falls back to loading the URL as an image.
 */
package com.talvefen.mirageatlas.ui.adapter.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.talvefen.mirageatlas.R
import com.talvefen.mirageatlas.common.utils.ExoPlayerCacheUtil
import com.talvefen.mirageatlas.common.utils.FontManager
import com.talvefen.mirageatlas.common.utils.GlideUtil
import com.talvefen.mirageatlas.common.utils.GradientTextUtil
import com.talvefen.mirageatlas.data.model.remote.user.RoleListData

/**
 * 首页滑动卡片 Adapter
 *
 * 每 4 个 item 为一组：前 3 个为角色卡片，第 4 个为特殊卡片。
 * position % 4 == 3 → 特殊卡片，否则 → 数据卡片，dataIndex = position - (position+1)/4
 *
 * 支持视频：bigImage 以 .mp4 结尾时内嵌 ExoPlayer 播放。
 */
class HomeCardAdapter(private val mContext: Context) : RecyclerView.Adapter<HomeCardAdapter.CardHolder>() {

    /**
     * Each group spans SPECIAL_INTERVAL+1 = 4 positions, and the last one is special. Integer
     * division counts the special slots passed so far: positions 0, 1 and 2 map to data 0, 1 and
     * 2; 3 is special; 4 maps to 4-(5/4)=3; 8 maps to 8-(9/4)=6.
     */
    companion object {
        /** 每 3 个角色卡片后插入 1 个特殊卡片 */
        private const val SPECIAL_INTERVAL = 3

        /** 判断 adapter 位置是否为特殊卡片 */
        fun isSpecialPosition(adapterPosition: Int): Boolean =
            adapterPosition % (SPECIAL_INTERVAL + 1) == SPECIAL_INTERVAL

        /** 根据 adapter 位置换算数据列表下标 */
        fun toDataIndex(adapterPosition: Int): Int =
            adapterPosition - (adapterPosition + 1) / (SPECIAL_INTERVAL + 1)
    }

    /**
     * Holds the caller's list reference, which setData swaps wholesale.
     */
    private var dataList: MutableList<RoleListData> = mutableListOf()

    /** 替换全部数据 */
    fun setData(list: MutableList<RoleListData>) {
        dataList = list
        // Whole-list refresh, because a new list can change every position as well as the number
        // of special slots.
        notifyDataSetChanged()
    }

    /** 根据 adapter 位置获取数据（特殊卡片返回 null） */
    fun getItem(position: Int): RoleListData? {
        // Returns null both for special slots and for positions past the data, so any adapter
        // position is accepted.
        if (isSpecialPosition(position)) return null
        val dataIndex = toDataIndex(position)
        return if (dataIndex in dataList.indices) dataList[dataIndex] else null
    }

    /**
     * Adds one special slot per complete group of three. For example, 7 items give 7+2=9 positions
     * with specials at 3 and 7; 3 items give 4 with the special last; 2 items give 2 and no
     * special.
     */
    override fun getItemCount(): Int =
        dataList.size + dataList.size / SPECIAL_INTERVAL

    /**
     * The listener is read with ?. when a click happens, so registering it after cards are bound
     * still takes effect, and null simply ignores clicks.
     */
    private var mOnItemClickListener: OnCardItemClickListener? = null

    interface OnCardItemClickListener {
        fun onCardClick(position: Int, dataBean: RoleListData)
        fun onSpecialClick(position: Int)
        fun onAlbumClick(position: Int, dataBean: RoleListData)
        fun onHaremClick(position: Int, dataBean: RoleListData)
        fun onFriendClick(position: Int, dataBean: RoleListData)
        fun onCameraClick(position: Int, dataBean: RoleListData)
    }

    fun setOnItemClickListener(listener: OnCardItemClickListener?) {
        this.mOnItemClickListener = listener
    }

    class CardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.card_image)
        val videoView: PlayerView = itemView.findViewById(R.id.videoView)
        val name: TextView = itemView.findViewById(R.id.card_name)
        val labelView: LabelsView = itemView.findViewById(R.id.labelView)
        val album: LinearLayout = itemView.findViewById(R.id.album)
        val harem: LinearLayout = itemView.findViewById(R.id.harem)
        val friend: LinearLayout = itemView.findViewById(R.id.friend)
        val camera: LinearLayout = itemView.findViewById(R.id.camera)
        val details: TextView = itemView.findViewById(R.id.details)
        val bottomLayout: LinearLayout = itemView.findViewById(R.id.bottom_layout)

        /**
         * The player currently attached to videoView for this holder, or null; releasePlayer
         * clears both together.
         */
        var exoPlayer: ExoPlayer? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_home_card, parent, false)
        return CardHolder(view)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        // The special check must come first, because toDataIndex on a special slot returns a real
        // data index (3 gives 2) and would duplicate that card.
        if (isSpecialPosition(position)) {
            bindSpecialItem(holder, position)
            return
        }
        bindDataItem(holder, position)
    }

    /** 特殊卡片：隐藏信息栏，仅显示背景图 */
    private fun bindSpecialItem(holder: CardHolder, position: Int) {
        // A reused holder may still carry a data card's info bar or video, so both are hidden and
        // any player is released before the fixed background is shown.
        holder.bottomLayout.visibility = View.GONE
        holder.videoView.visibility = View.GONE
        releasePlayer(holder)
        holder.imageView.visibility = View.VISIBLE
        holder.imageView.setImageResource(R.drawable.bantouming_bg)

        // Only the whole card is clickable, and it reports the adapter position rather than a data
        // index.
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onSpecialClick(position)
        }
    }

    /** 普通数据卡片：图片 + 视频 + 信息 + 按钮 */
    private fun bindDataItem(holder: CardHolder, position: Int) {
        // Restores the info bar that an earlier special-card bind may have hidden on this holder.
        holder.bottomLayout.visibility = View.VISIBLE

        // Indexes directly, because the mapping stays inside the list for every non-special
        // position below getItemCount.
        val dataBean = dataList[toDataIndex(position)]

        // 加载封面图 / 播放视频
        val bigImage = dataBean.bigImage ?: ""
        // A null bigImage becomes an empty string and takes the image branch; the .mp4 check
        // ignores case.
        if (bigImage.endsWith(".mp4", ignoreCase = true)) {
            holder.imageView.visibility = View.GONE
            holder.videoView.visibility = View.VISIBLE
            setupVideoPlayer(holder, bigImage)
        } else {
            holder.imageView.visibility = View.VISIBLE
            holder.videoView.visibility = View.GONE
            // Drops any player left from an earlier video bind of this holder before it shows an
            // image.
            releasePlayer(holder)
            GlideUtil.loadImage(mContext, bigImage, holder.imageView)
        }

        // 角色名字
        holder.name.text = dataBean.aiName ?: ""
        applyGradientText(holder.name)
        // 标签
        holder.labelView.setLabels(dataBean.personaTags)
        FontManager.applyFont(holder.labelView, 0)
        // 描述
        holder.details.text = dataBean.introduction
        FontManager.applyFont(holder.details)
        FontManager.applyFont(holder.name, 2)

        // 点击事件
        holder.itemView.setOnClickListener {
            // The position passed to the listener includes special slots; the item is the one
            // captured at this bind.
            mOnItemClickListener?.onCardClick(position, dataBean)
        }
        holder.album.setOnClickListener {
            mOnItemClickListener?.onAlbumClick(position, dataBean)
        }
        holder.harem.setOnClickListener {
            mOnItemClickListener?.onHaremClick(position, dataBean)
        }
        holder.friend.setOnClickListener {
            mOnItemClickListener?.onFriendClick(position, dataBean)
        }
        holder.camera.setOnClickListener {
            mOnItemClickListener?.onCameraClick(position, dataBean)
        }
    }

    private fun setupVideoPlayer(holder: CardHolder, url: String) {
        // Releasing first means a rebind never leaves an earlier player attached to this holder.
        releasePlayer(holder)
        val player = ExoPlayerCacheUtil.buildCachedPlayer(mContext, url) { _ ->
            // 视频加载失败，回退到图片显示
            holder.itemView.post {
                ExoPlayerCacheUtil.releasePlayer(holder.exoPlayer)
                holder.exoPlayer = null
                holder.videoView.player = null
                holder.imageView.visibility = View.VISIBLE
                holder.videoView.visibility = View.GONE
                GlideUtil.loadImage(mContext, url, holder.imageView)
            }
        }
        holder.videoView.player = player
        // Stored on the holder so releasePlayer and onViewRecycled can free it later.
        holder.exoPlayer = player
    }

    private fun releasePlayer(holder: CardHolder) {
        ExoPlayerCacheUtil.releasePlayer(holder.exoPlayer)
        holder.exoPlayer = null
        holder.videoView.player = null
    }

    override fun onViewRecycled(holder: CardHolder) {
        super.onViewRecycled(holder)
        // Releases the player when RecyclerView recycles the holder, so a card that scrolled away
        // does not keep its player.
        releasePlayer(holder)
    }

    private fun applyGradientText(tv: TextView) {
        GradientTextUtil.applyLightPinkGradient(tv)
    }
}
