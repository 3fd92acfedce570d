/*
 * Shows the user's roles as rows of a circular avatar and a name, backed by a list the caller
 * swaps in with setData. A click on a row goes to the one listener set, with the row's view, its
 * position and its role.
 */
package com.talvefen.mirageatlas.ui.adapter.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvefen.mirageatlas.R
import com.talvefen.mirageatlas.common.utils.GlideUtil
import com.talvefen.mirageatlas.data.model.remote.user.MyRoleListData

/**
 * 我的角色列表Adapter
 */
class MineAdapter(val mContext: Context) : RecyclerView.Adapter<MineAdapter.MyHolder>() {

    private var dataBean: List<MyRoleListData> = emptyList()

    private var mOnItemClickListener: OnItemClickListener? = null

    /** Replaces the list without notifying; the caller notifies. */
    fun setData(dataBean: List<MyRoleListData>) {
        this.dataBean = dataBean
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val name: TextView = itemView.findViewById(R.id.name)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, dataBean: MyRoleListData?)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.mOnItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder =
        MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_role, parent, false))

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // Reads the current list by index, so a list swapped in without a notify call can be
        // indexed with stale positions.
        val data = dataBean[position]
        GlideUtil.loadCircleImage(mContext, data.avatar, holder.avatar)
        holder.name.text = data.aiName
        // position and data are captured when the row is bound, so if the list changes without a
        // rebind, a click reports the older row. The listener is read at click time, so a listener
        // set after binding still hears clicks.
        holder.itemView.setOnClickListener { view ->
            mOnItemClickListener?.onItemClick(view, position, data)
        }
    }

    override fun getItemCount(): Int = dataBean.size
}
