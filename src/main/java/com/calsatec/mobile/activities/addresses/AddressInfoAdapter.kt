/*
 * Shows two fixed sections of text rows, each under its own header: the first lists list_used_for
 * with a green check image and the second lists list_not_used_for with a red one. The section
 * index serves as both the header choice and the row view type. One ViewHolder class backs header
 * and row views alike, so the binders depend on which views each layout provides.
 */
package com.calsatec.mobile.activities.addresses

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.views.CMHeaderView

class AddressInfoAdapter(private val list_used_for: Array<String>?, private val list_not_used_for: Array<String>?) :
    SectionedRecyclerViewAdapter<AddressInfoAdapter.ItemViewHolder>() {

    companion object {
        const val VIEW_TYPE_USED_FOR = 0
        const val VIEW_TYPE_NOT_USED_FOR = 1
    }

    override fun getSectionCount(): Int {
        return 2
    }

    /**
     * Section 0 reads list_used_for and every other section reads list_not_used_for. A null array
     * gives 0 rows, so that section shows only its header.
     */
    override fun getItemCount(section: Int): Int {
        return when (section) {
            VIEW_TYPE_USED_FOR -> {
                list_used_for?.size ?: 0
            }
            else -> {
                list_not_used_for?.size ?: 0
            }
        }
    }

    /**
     * Both headers reuse CMHeaderView with just a title, and the edit button is hidden on each of
     * them.
     */
    override fun onBindHeaderViewHolder(holder: ItemViewHolder, section: Int, expanded: Boolean) {
        holder.headerLayout!!.titleKey = if (section == VIEW_TYPE_USED_FOR) {
            R.string.can_be_used_for
        } else {
            R.string.can_not_be_used_for
        }
        holder.headerLayout!!.binding.buttonEdit.setHidden(true)
    }

    override fun onBindFooterViewHolder(holder: ItemViewHolder?, section: Int) {}
    /**
     * relativePosition is the row index inside the section, so it indexes the matching array
     * directly; for example, the third row of section 1 reads list_not_used_for[2].
     */
    override fun onBindViewHolder(
        holder: ItemViewHolder,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        when (section) {
            VIEW_TYPE_USED_FOR -> {
                holder.textTitle!!.text = list_used_for?.get(relativePosition)
                holder.textTitle.setImage(R.drawable.check_green)
            }
            VIEW_TYPE_NOT_USED_FOR -> {
                holder.textTitle!!.text = list_not_used_for?.get(relativePosition)
                holder.textTitle.setImage(R.drawable.ic_check_red)
            }
        }
    }

    /**
     * Header holders and row holders come from different layouts but share ItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layout = when (viewType) {
            // section header view type
            -2 ->
                R.layout.layout_header_select
            VIEW_TYPE_USED_FOR,
            VIEW_TYPE_NOT_USED_FOR ->
                R.layout.item_dialog_list
            else -> 0
        }

        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Returning the section makes each row's view type equal its section index, which is why
     * onCreateViewHolder maps VIEW_TYPE_USED_FOR and VIEW_TYPE_NOT_USED_FOR to the row layout.
     */
    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int {
        return section
    }

    /**
     * findViewById returns null for ids missing from the inflated layout, so a header holder has a
     * null textTitle and a row holder has a null headerLayout. Each binder applies !! only to the
     * field its layout provides.
     */
    class ItemViewHolder(view: View) : SectionedViewHolder(view) {
        var headerLayout: CMHeaderView? = view.findViewById(R.id.rootView)
        val textTitle: TextView? = view.findViewById<TextView>(R.id.titleText)?.apply {
            gravity = Gravity.START
        }
    }
}
