/*
 * Supplies rows to a list view, one per setup step, showing a title, a "success" or "needs
 * attention" label with a green or red rounded marker, an optional arrow and a divider. setItems
 * replaces the whole list and asks the view to redraw.
 */
package com.calsatec.mobile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.ItemSetupStatusBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.views.ItemStatus

class SetupStatusAdapter(val context: Context, private var dataSource: List<ItemStatus>) : BaseAdapter() {

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    /**
     * The position doubles as the row id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inflates a new binding on every call and never reuses convertView, which is what the lint
     * suppression silences.
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)
        val binding: ItemSetupStatusBinding =
                ItemSetupStatusBinding.inflate(inflater, parent, false)

        val item = dataSource[position]

        binding.textTitle.text = item.title

        val colorStatusId: Int
        if (item.status) {
            binding.textStatus.setTextKey(R.string.success)
            colorStatusId = R.color.button_collect_green
        }
        else {
            binding.textStatus.setTextKey(R.string.needs_attention)
            colorStatusId = R.color.button_customs_red
        }
        val corners = context.resources.getDimension(R.dimen.spacing_8dp)
        binding.imageStatus.setRounded(corners, 0, 0, colorStatusId)

        // The arrow is hidden only for a step that succeeded and cannot be edited; failed steps
        // always show it.
        binding.imageArrow.setHidden(item.status && !item.isCanEdit)
        binding.lineView.setHidden(item.isHiddenLine)

        return binding.root
    }

    fun setItems(items: List<ItemStatus>) {
        this.dataSource = items
        notifyDataSetChanged()
    }

}
