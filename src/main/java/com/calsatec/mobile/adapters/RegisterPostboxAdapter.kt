/*
 * Backs a ViewPager with one ItemRegisterPostboxView page per PostboxFee. Changing list or
 * isYearly posts notifyDataSetChanged to the UI thread. Because every page reports POSITION_NONE,
 * the pager then destroys and re-inflates all pages, so setData runs again with the new values.
 */
package com.calsatec.mobile.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.calsatec.mobile.R
import com.calsatec.mobile.models.PostboxFee
import kotlin.properties.Delegates.observable

class RegisterPostboxAdapter(private val mContext: Activity) : PagerAdapter() {
    var list: List<PostboxFee> by observable(emptyList()) { _, _, _ ->
        items.clear()
        // Posted through runOnUiThread so the setter can be called from a background thread.
        mContext.runOnUiThread { notifyDataSetChanged() }
    }

    var isYearly : Boolean by observable(true){ _,_,_ ->
        mContext.runOnUiThread { notifyDataSetChanged() }
    }

    val items = arrayListOf<ItemRegisterPostboxView>()

    override fun getCount(): Int = list.size

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_register_postbox, container, false)
        (view as ItemRegisterPostboxView).run {
            setData(list[position],isYearly)
            container.addView(this)
            this.position = position
            // Pages are appended only when created in index order. After pages 0 and 1 exist the
            // size is 2, so page 2 is added, but a page 4 created before page 3 is not. Re-created
            // pages never replace the stored instance.
            if(items.size == position) {
                items.add(this)
            }
        }
        return view
    }

}
