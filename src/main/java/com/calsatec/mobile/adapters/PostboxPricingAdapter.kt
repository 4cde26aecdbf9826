/*
 * Shows a sectioned price comparison in which each section is a group from the map's "5" list and
 * each row is one item of that group. Setting data splits the map into four lists by the keys "1",
 * "2", "3" and "5", then refreshes the whole list. Section and row counts come only from the "5"
 * list. Binding a row finds the item with the same item_name in the same section of the other
 * three lists and passes all four PriceInfo values to the row's ItemPrice view. Headers and rows
 * share one holder class, and which constructor it uses depends on the view type.
 */
package com.calsatec.mobile.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.models.GroupPrice
import com.calsatec.mobile.models.PriceInfo
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.views.ItemPrice

class PostboxPricingAdapter : SectionedRecyclerViewAdapter<PostboxPricingAdapter.PriceHolderView>() {
    private var freeList: List<GroupPrice>? = null
    private var businessList: List<GroupPrice>? = null
    private var privateList: List<GroupPrice>? = null
    /**
     * Starts empty, so the adapter reports zero sections and binds no rows before data arrives.
     */
    private var enterpriseList: List<GroupPrice> = listOf()

    var data: Map<String, List<GroupPrice>>? = null
        set(value) {
            field = value
            field!!.let { map ->
                freeList = map[1.toString()]
                privateList = map[2.toString()]
                businessList = map[3.toString()]
                // A map without the "5" key throws IllegalStateException, and notifyDataSetChanged
                // is not reached. Missing "1", "2" or "3" keys only leave those lists null.
                map[5.toString()]?.let {
                    enterpriseList = it
                }?:run {
                    error("Null data")
                }
                notifyDataSetChanged()
            }
        }

    /**
     * The row count is the size of the "5" group's items, so every other list must hold a group at
     * the same section index with matching item names.
     */
    override fun getItemCount(section: Int): Int = enterpriseList[section].items.size

    override fun getSectionCount(): Int = enterpriseList.size

    override fun onBindHeaderViewHolder(holder: PriceHolderView, section: Int, expanded: Boolean) {
        holder.titleText.text = enterpriseList[section].text
        if(CMUserUtils.enterpriseColor != null){
            // The stored color value is prefixed with "#", so it must be bare hex digits: "FF0000"
            // becomes "#FF0000". Color.parseColor throws IllegalArgumentException on a malformed
            // value.
            holder.itemView.setBackgroundColor(Color.parseColor("#"+CMUserUtils.enterpriseColor!!.COLOR_LABEL_HEADER_BACKGROUND))
            holder.titleText.setTextColor(Color.parseColor("#"+CMUserUtils.enterpriseColor!!.COLOR_LABEL_HEADER_TEXT))
        }

    }

    override fun onBindViewHolder(holder: PriceHolderView, section: Int, relativePosition: Int, absolutePosition: Int) {
        val group = enterpriseList[section].items[relativePosition]
        // first throws NoSuchElementException when the other list's group at this section lacks
        // the name. For example, row "A" from the "5" list needs an "A" in the free, private and
        // business groups at the same index.
        holder.setData(freeList!![section].items.first {
            it.item_name == group.item_name
        }, privateList!![section].items.first {
            it.item_name == group.item_name
        }, businessList!![section].items.first {
            it.item_name == group.item_name
        },group)

    }

    override fun onBindFooterViewHolder(holder: PriceHolderView?, section: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceHolderView {
        val layout = when (viewType) {
        VIEW_TYPE_HEADER -> R.layout.layout_group_price_header
        VIEW_TYPE_ITEM -> R.layout.item_postbox_pricing_information
        else -> 0
        }
        val itemView = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return PriceHolderView.newInstance(itemView, viewType)
    }

    /**
     * Header holders set only titleText and row holders set only item, so touching the other
     * lateinit field throws UninitializedPropertyAccessException.
     */
    class PriceHolderView : SectionedViewHolder{
        private lateinit var item:ItemPrice
        lateinit var titleText:TextView

        private constructor(itemView: View) : super(itemView){
            titleText = itemView.findViewById(R.id.tvSectionTitle)!!
        }


        private constructor(itemView: View, item: ItemPrice) : super(itemView) {
            this.item = item
        }

        fun setData(freeType: PriceInfo, privateType: PriceInfo, businessType: PriceInfo,enterpriseType:PriceInfo){
            item.setData(freeType, privateType, businessType, enterpriseType)
        }
        companion object {
            fun newInstance(parent: View, viewType: Int): PriceHolderView {
                return if (viewType == VIEW_TYPE_HEADER) {
                    PriceHolderView(parent)
                } else {
                    // The ItemPrice is looked up by id root inside the inflated row. findViewById
                    // also matches the view itself, so the match may be the layout's root.
                    val itemPrice = parent.findViewById<ItemPrice>(R.id.root)!!
                    PriceHolderView(parent, itemPrice)
                }
            }
        }

    }
}
