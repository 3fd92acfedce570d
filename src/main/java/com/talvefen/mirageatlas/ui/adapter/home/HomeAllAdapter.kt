/*
 * Binds a list of RoleListData into item_home_all rows for a RecyclerView. Each row shows a cover
 * image, an avatar, the name, a popularity count, the introduction and tag labels. Taps on the
 * row, the avatar area, the add-harem icon and the friend icon are forwarded to one
 * OnItemClickListener. The list lives in dataBean and is replaced or extended by setData and
 * addData. Neither method notifies the adapter, so callers must send the notification after
 * changing the data.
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
import com.talvefen.mirageatlas.R
import com.talvefen.mirageatlas.common.utils.FontManager
import com.talvefen.mirageatlas.common.utils.GlideUtil
import com.talvefen.mirageatlas.data.model.remote.user.RoleListData

/**
 * 首页全部角色列表Adapter
 */
class HomeAllAdapter(val mContext: Context) : RecyclerView.Adapter<HomeAllAdapter.MyHolder>() {

    /**
     * Backing list read by onBindViewHolder and getItemCount; its size is the row count.
     */
    var dataBean: MutableList<RoleListData> = mutableListOf()

    fun setData(dataBean: MutableList<RoleListData>) {
        // Keeps the caller's list reference rather than a copy, so later addData calls also grow
        // that same list.
        this.dataBean = dataBean
    }

    fun addData(dataBean: MutableList<RoleListData>) {
        // New entries go after the existing ones, so the first new row sits at the old size; that
        // is the start index for a range-insert notification.
        this.dataBean.addAll(dataBean)
    }

    /**
     * Every view is looked up once when the holder is created, so binding only reassigns content.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView = itemView.findViewById(R.id.img)
        var headImg: ImageView = itemView.findViewById(R.id.headImg)
        var name: TextView = itemView.findViewById(R.id.name)
        var hot: TextView = itemView.findViewById(R.id.hot)
        var addHarem: ImageView = itemView.findViewById(R.id.addHarem)
        var friend: ImageView = itemView.findViewById(R.id.friend)
        var details: TextView = itemView.findViewById(R.id.details)
        var labelView: LabelsView = itemView.findViewById(R.id.labelView)

        var headImgLayout: LinearLayout = itemView.findViewById(R.id.headImgLayout)
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, dataBean: RoleListData?)
        fun goInfo(view: View, position: Int, dataBean: RoleListData?)
        fun addHarem(view: View, position: Int, dataBean: RoleListData?)
        fun friend(view: View, position: Int, dataBean: RoleListData?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_home_all, parent, false)
        return MyHolder(view)
    }

    /**
     * Each click lambda captures the position and item as they were at bind time.
     */
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // 绑定数据
        val dataBean: RoleListData? = dataBean[position]

        // 加载图片
        val imageUrl = dataBean?.bigImage?.let { url ->
            if (url.endsWith(".mp4", true)) "$url?vframe/jpg/offset/0" else url
        }
        // A bigImage ending in .mp4 (any case) gets the fixed query suffix appended before
        // loading, other URLs pass unchanged, and a null bigImage gives a null URL.
        GlideUtil.loadImage(mContext, imageUrl, holder.img)
        GlideUtil.loadImage(mContext, dataBean?.avatar, holder.headImg)
        // 设置名字
        holder.name.text = dataBean?.aiName
        // 设置热度
        val popularity = dataBean?.popularity ?: 0
        // At 10000 or more the count is divided by 10000 and shown with one decimal and a W, e.g.
        // 12345 gives 1.2W人气. Below that the raw count is shown, e.g. 9999 gives 9999人气. A null
        // popularity shows 0人气.
        holder.hot.text = if (popularity >= 10000) {
            String.format("%.1fW人气", popularity / 10000.0)
        } else {
            "${popularity}人气"
        }
        // 设置描述
        holder.details.text = dataBean?.introduction
        FontManager.applyFont(holder.details)
        // 设置标签
        holder.labelView.setLabels(dataBean?.tags)
        FontManager.applyFont(holder.labelView, 0)

        // 设置点击事件
        if (mOnItemClickListener != null) {
            // Handlers are attached only if a listener is registered at bind time, so rows bound
            // before setOnItemClickListener stay without handlers until they are bound again.
            holder.itemView.setOnClickListener { view ->
                mOnItemClickListener!!.onItemClick(view, position, dataBean)
            }
            // headImgLayout has its own handler, so taps on it go to goInfo instead of the
            // whole-row onItemClick.
            holder.headImgLayout.setOnClickListener { view ->
                mOnItemClickListener!!.goInfo(view, position, dataBean)
            }
            holder.addHarem.setOnClickListener { view ->
                mOnItemClickListener!!.addHarem(view, position, dataBean)
            }
            holder.friend.setOnClickListener { view ->
                mOnItemClickListener!!.friend(view, position, dataBean)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataBean.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.mOnItemClickListener = listener
    }
}
