/*
 * Adapter that inflates an item_postbox row for each postbox and passes the postbox, with the
 * hosting activity, to the ItemPostbox view inside it. Assigning a new list redraws all rows.
 */
package com.calsatec.mobile.activities.postbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.views.ItemPostbox

/**
 * Adapter of Postbox List
 */
class PostboxAdapter(private val mContext: BaseActivity<*>) : RecyclerView.Adapter<PostboxAdapter.PostboxViewHolder>() {

    /**
     * The setter refreshes every row, so a new list must be assigned for changes to appear.
     */
    var list: List<CMPostBox> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: PostboxViewHolder, position: Int) {
        // The flag is true only when the list holds exactly one postbox. Example: a size of 1
        // gives true; a size of 2 gives false for both rows.
        holder.setData(mContext, list[position], list.size == 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostboxViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_postbox, parent, false)
        return PostboxViewHolder(view)
    }

    class PostboxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(activity: BaseActivity<*>, postBox: CMPostBox, isLastPostbox: Boolean) {
            // The row's root view is cast to ItemPostbox. Its activity is assigned before setData,
            // so it is already in place when the data is applied.
            itemView.findViewById<ItemPostbox>(R.id.root).let {
                it.mContext = activity
                it.setData(postBox, isLastPostbox)
            }
        }
    }
}
