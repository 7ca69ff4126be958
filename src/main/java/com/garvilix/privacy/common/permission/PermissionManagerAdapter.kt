/*
 * Backs the permission list with pairs of a description and a granted flag. setData replaces the
 * whole list and redraws every row. onBindViewHolder passes the pair at a position to the row's
 * holder, which fills three text views and stores the description in the item view's tag. Each
 * row's click goes to a SettingsClickListener built with its holder.
 */
package com.garvilix.privacy.common.permission

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.privacy.permission.SettingsClickListener
import com.garvilix.privacy.common.R

class PermissionManagerAdapter: RecyclerView.Adapter<PermissionManagerAdapter.ViewHolder>() {

    /**
     * Kept as the adapter's own list: setData clears it and refills it, so later changes to the
     * caller's list do not show until setData is called again.
     */
    private val data = mutableListOf<Pair<PermissionDescription, Boolean>>()

    fun setData(data: List<Pair<PermissionDescription, Boolean>>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
       return data.size
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): ViewHolder {
        val context = container.context
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.pri_act_permission_item, container, false)
        return ViewHolder(context, view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.setData(data.getOrNull(position))
    }

    class ViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var contentTv: TextView
        private lateinit var subtitleTv: TextView
        private lateinit var statusTv: TextView
        fun contextOf(): Context = context

        private fun toPx(dp: Int) : Int {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),context.resources.displayMetrics).toInt()
        }

        /**
         * Fills the lateinit views here, so they are set before any setData call reaches them.
         */
        init {
            initView()
            initListener()
        }

        private fun initView() {
            contentTv = itemView.findViewById(R.id.contentTv)
            subtitleTv = itemView.findViewById(R.id.subtitleTv)
            statusTv = itemView.findViewById(R.id.statusTv)
        }

        private fun initListener() {
            itemView.setOnClickListener(SettingsClickListener(this))
        }

        fun setData(data: Pair<PermissionDescription, Boolean>?) {
            itemView.tag = data?.first
            contentTv.text = data?.first?.content
            val subTitle = data?.first?.subtitle
            subtitleTv.text = subTitle
            // A null or empty subtitle uses GONE, so the row takes no space for it.
            if (subTitle != null && subTitle.isNotEmpty()) {
                subtitleTv.visibility = View.VISIBLE
            } else {
                subtitleTv.visibility = View.GONE
            }
            // Only a true flag selects the first label. A false flag or a null pair selects the
            // second.
            statusTv.text = if (data?.second == true) "已开启" else "未开启"
        }
    }

}
