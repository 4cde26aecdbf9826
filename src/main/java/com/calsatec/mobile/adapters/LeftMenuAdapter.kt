/*
 * Drives a sectioned side menu in which `headers` fixes the section order and `items` maps each
 * header string to the entries shown under it. Assigning `items` refreshes the whole list, but
 * assigning `headers` does not. Each row and header gets a `MenuItemViewHolder`, and each item
 * holder is given the activity before its item. When `CMUserUtils.enterpriseColor` is null, every
 * row of the first section uses a separate layout.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.databinding.ItemHeaderMenuLeftBinding
import com.calsatec.mobile.databinding.ItemMenuLeftBinding
import com.calsatec.mobile.databinding.ItemMenuOtherProductBinding
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.views.CMMenuItem

class LeftMenuAdapter : SectionedRecyclerViewAdapter<MenuItemViewHolder>() {
    private val VIEW_TYPE_OTHER_PRODUCT = 10
    /**
     * Changing this alone does not notify the list, so assign `headers` before `items` to have the
     * refresh pick up the new sections.
     */
    var headers = listOf<String>()
    var items = HashMap<String, List<CMMenuItem>>()
        set(value) {
            field = value
            // Every assignment redraws all sections, even when only one section's entries changed.
            notifyDataSetChanged()
        }
    var activity: MailboxActivity? = null

    override fun getSectionCount(): Int {
        return headers.size
    }

    override fun getItemCount(section: Int): Int {
        // A header with no entry in the map yields an empty section rather than an error, so the
        // `!!` in `onBindViewHolder` is never reached for it.
        return items[headers[section]]?.size ?: 0
    }

    override fun onBindHeaderViewHolder(holder: MenuItemViewHolder, section: Int, expanded: Boolean) {
        holder.setSectionTitle(headers[section])
    }

    override fun onBindFooterViewHolder(holder: MenuItemViewHolder?, section: Int) {
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, section: Int, relativePosition: Int, absolutePosition: Int) {
        val list = items[headers[section]]
        // The activity goes in before the item because the item setter installs click listeners
        // that dereference `activity` with `!!` when tapped.
        holder.activity = activity
        holder.item = list!![relativePosition]
    }

    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int {
        // For example, with no enterprise color, a first section holding one entry renders that
        // entry with the other-product layout instead of the normal menu row.
        if (CMUserUtils.enterpriseColor == null && section == 0) {
            return VIEW_TYPE_OTHER_PRODUCT
        }
        return super.getItemViewType(section, relativePosition, absolutePosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // -2 is the header view type and -1 the item view type of the sectioned adapter
        val root: View = when (viewType) {
            -2 -> ItemHeaderMenuLeftBinding.inflate(inflater, parent, false).root
            // This layout must contain the ids that `MenuItemViewHolder` looks up for
            // `LeftMenuItemType.OtherProduct`, namely `ivIcon`, `dashboardLayout`,
            // `tvTitleDashboard` and `productLayout`.
            VIEW_TYPE_OTHER_PRODUCT -> ItemMenuOtherProductBinding.inflate(inflater, parent, false).root
            -1 -> ItemMenuLeftBinding.inflate(inflater, parent, false).root
            else -> View(null)
        }
        return MenuItemViewHolder(root)
    }

}
