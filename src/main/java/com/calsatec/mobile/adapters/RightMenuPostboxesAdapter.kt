/*
 * Builds a sectioned list of postboxes for a right-side drawer. setItems groups the postboxes by
 * customer id, putting the current user's own boxes first under a translated title, and adds a
 * synthetic "all" row (postbox_id 0) to any group that has more than one box. headers gives the
 * section order and items maps each header to its rows; both are filled by setItems and read by
 * the count and bind methods. Clicking an item row stores that postbox as the activity's
 * selectedPostbox and closes the drawer, and binding colours the row whose postbox_id matches that
 * selection.
 */
package com.calsatec.mobile.adapters

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

class RightMenuPostboxesAdapter(private val mailboxActivity: MailboxActivity) : SectionedRecyclerViewAdapter<RightMenuPostboxesAdapter.MenuRightItemViewHolder>() {

    /**
     * Maps a section key to its rows; the key is the translated title for section 0 and a customer
     * id string for every other section.
     */
    private var items = HashMap<String, List<CMPostBox>>()


    /**
     * Ordered section keys, where a key's index is its section number.
     */
    private var headers = ArrayList<String>()

    fun setItems(postBoxes: ArrayList<CMPostBox>) {
        headers.clear()
        // Throws unless accountStatus and its customer_id are set, and unless every postbox has a
        // customer_id.
        val customerIdUser: Int = CMUserUtils.accountStatus!!.customer_id!!
        val idsOfPostBoxes = postBoxes.map {
            it.customer_id!!.toString()
        }
        // toSet drops duplicate ids so each other customer gets one section; the user's own id is
        // left out because it gets section 0.
        headers.addAll(idsOfPostBoxes.toSet().filter {
            it != customerIdUser.toString()
        })
        // Sorts as strings, so "10" comes before "9".
        headers.sort()
        val headerFirst = LanguageUtil.getString(R.string.select_postbox)
        // Inserted after sorting so the user's own section always stays at index 0.
        headers.add(0, headerFirst)

        val postBoxFirst = postBoxes.filter { x -> x.customer_id!! == customerIdUser }.toMutableList()

        // The "all" row is added only when there is a choice to make: 3 own boxes give 4 rows,
        // while a single box gives 1.
        if (postBoxFirst.size > 1) {
            val postBoxItemAllForFirst = CMPostBox()
            postBoxItemAllForFirst.postbox_id = 0
            postBoxItemAllForFirst.customer_id = postBoxFirst.first().customer_id
            postBoxItemAllForFirst.postbox_name = LanguageUtil.getString(R.string.all)
            postBoxFirst.add(0, postBoxItemAllForFirst)
        }
        items[headerFirst] = postBoxFirst

        if (headers.size > 1){
            // Starts at 1 to skip the user's own header, which was filled above.
            for (i in 1 until headers.size){

                val key = headers[i]

                val itemsByPostBox = postBoxes.filter { x -> x.customer_id!!.toString() == key }.toMutableList()
                if (itemsByPostBox.size > 1) {
                    val postBoxItemAll = CMPostBox()
                    postBoxItemAll.postbox_id = 0
                    postBoxItemAll.customer_id = itemsByPostBox.first().customer_id
                    postBoxItemAll.postbox_name = LanguageUtil.getString(R.string.all)
                    // Unlike the own section, this copies user_name, which onBindHeaderViewHolder
                    // reads from the first row to title the section.
                    postBoxItemAll.user_name = itemsByPostBox.first().user_name
                    itemsByPostBox.add(0, postBoxItemAll)
                }
                items[key] = itemsByPostBox

            }
        }
        notifyDataSetChanged()
    }

    /**
     * A header with no entry in items reports zero rows.
     */
    override fun getItemCount(section: Int): Int {
        val key = headers[section]
        return items[key]?.size ?: 0
    }

    override fun getSectionCount(): Int {
        return headers.size
    }

    class MenuRightItemViewHolder(view: View, viewType: Int, val context: Context, val adapter: RightMenuPostboxesAdapter) :
        SectionedViewHolder(view), View.OnClickListener {

        /**
         * Assigned by onCreateViewHolder right after construction; onClick dereferences it.
         */
        var mailboxActivity: MailboxActivity? = null

        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        val badgeText = itemView.findViewById<TextView>(R.id.badgeText)
        val iconLayout = itemView.findViewById<RelativeLayout>(R.id.iconLayout)

        /**
         * Header and item rows share this class, but only item rows get the click listener and a
         * hidden icon.
         */
        init {
            if (viewType == VIEW_TYPE_ITEM) {
                itemView.setOnClickListener(this)
                iconLayout?.setHidden(true)
            }
        }

        /**
         * Rebinding every row after the selection changes moves the highlight to the new choice.
         */
        override fun onClick(view: View) {
            mailboxActivity!!.mDrawerLayout.closeDrawer(Gravity.END)
            mailboxActivity!!.selectedPostbox = postBox

            adapter.notifyDataSetChanged()
        }

        private var postBox: CMPostBox? = null
        fun getPostBox() = postBox
        fun setPostBox(value: CMPostBox?) {
            this.postBox = value
            // Throws on null, although the field has already been assigned by then.
            val postBox = value!!
            val text : String?
            if (postBox.postbox_id == 0){
                text = postBox.postbox_name
            }else{
                text = postBox.run { "$postbox_name - $location_name" }
            }

            tvTitle.text = text
            // INVISIBLE keeps the badge's space in the layout, so titles line up whether or not a
            // box has new items.
            if (postBox.number_new_item != null && postBox.number_new_item!! > 0){
                badgeText.visibility = View.VISIBLE
                badgeText.text = postBox.number_new_item!!.toString()
                val radius = context.resources.getDimension(R.dimen.spacing_12dp)
                badgeText.setRounded(radius, 0, 0, R.color.button_customs_red)
            }else{
                badgeText.visibility = View.INVISIBLE
            }
        }

        fun showSection(title: String, section: Int) {
            val textView = itemView.findViewById<TextView>(R.id.tvHeader)
            textView.text = title
            // Only the top section's title is centred.
            textView.gravity = if (section == 0) Gravity.CENTER else Gravity.NO_GRAVITY
            // Without an enterprise colour the layout's own colours stay; section 0 colours the
            // whole row background, other sections only the header text view.
            if(CMUserUtils.enterpriseColor != null)
            {
                if(section==0)
                {
                    itemView.setBackgroundColor(CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_BACKGROUND.getHexColor())
                    textView.setTextColor(CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_TITLE.getHexColor())
                }
                else{
                    textView.setBackgroundColor(CMUserUtils.enterpriseColor!!.COLOR_MENULIST_SECTION_VIEW_BACKGROUND.getHexColor())
                    textView.setTextColor(CMUserUtils.enterpriseColor!!.COLOR_MENULIST_SECTION_VIEW_TEXT.getHexColor())
                }
            }
        }

    }

    override fun onBindViewHolder(holder: MenuRightItemViewHolder, section: Int, relativePosition: Int, absolutePosition: Int) {
        val key = headers[section]
        val itemsByKey = items[key]!!
        val item = itemsByKey[relativePosition]
        holder.setPostBox(item)
        // Matches by postbox_id alone, so when an "all" entry (id 0) is selected, the "all" row in
        // every section is highlighted.
        if (item.postbox_id == mailboxActivity.selectedPostbox?.postbox_id){
            mailboxActivity.getColor(R.color.main_high_light_color).let {
                holder.tvTitle.setTextColor(
                    it
                )
            }
        }
        else{
            mailboxActivity.getColor(R.color.white).let {
                holder.tvTitle.setTextColor(
                    it
                )
            }
        }
    }

    override fun onBindHeaderViewHolder(holder: MenuRightItemViewHolder, section: Int, expanded: Boolean) {
        // For sections after 0 the title becomes the first row's user_name, falling back to the
        // customer id key when that is null.
        var title = headers[section]
        val itemsByKey = items[title]
        if (section != 0 && itemsByKey != null) {
            val item = itemsByKey.first()
            title = item.user_name ?: title
        }
        holder.showSection(title, section)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuRightItemViewHolder {
        val layoutId = when (viewType) {
            VIEW_TYPE_HEADER -> R.layout.item_header_menu_left
            VIEW_TYPE_ITEM -> R.layout.item_menu_left
            else -> 0
        }

        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        val menuLeftItemViewHolder = MenuRightItemViewHolder(view, viewType, parent.context, this)
        menuLeftItemViewHolder.mailboxActivity = mailboxActivity
        return menuLeftItemViewHolder
    }



    /**
     * Sections have no footer content.
     */
    override fun onBindFooterViewHolder(holder: MenuRightItemViewHolder?, section: Int) {

    }

}
