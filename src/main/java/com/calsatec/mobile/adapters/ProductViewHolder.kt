/*
 * Holds one row of the product confirmation list, which shows either an address block or a title
 * and content pair. The activity is kept to give the address view its mContext and to resolve
 * colors.
 */
package com.calsatec.mobile.adapters

import android.view.View
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.models.CMItemProduct
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.views.CMTextView
import com.calsatec.mobile.views.ItemAddress

class ProductViewHolder(private val activity: ConfirmationProductsActivity, itemView: View) : SectionedViewHolder(itemView) {
    /**
     * These are nullable because a row layout may lack these ids. In that case findViewById
     * returns null and the safe calls below skip the view.
     */
    val titleText: CMTextView? = itemView.findViewById(R.id.textTitle)
    val contentText: CMTextView? = itemView.findViewById(R.id.textContent)
    val lineView: View? = itemView.findViewById(R.id.lineView)

    fun setAddress(address: UserAddress) {
        itemView.findViewById<ItemAddress>(R.id.itemAddressLayout).run {
            // Assigned before setData so the address view already has the activity when it binds.
            mContext = activity
            setData(address, 2, 0)
        }
    }

    fun setProduct(viewType:Int,item: CMItemProduct) {
        titleText?.setText(item.title)
        contentText?.setText(item.content)
        // the total row is drawn highlighted
        if(viewType == 3){
            itemView.setBackgroundColor(activity.getColor(R.color.contrast_color_2))
            titleText?.setTextColor(activity.getColor(R.color.white))
            contentText?.setTextColor(activity.getColor(R.color.white))
        }
    }
}
