package com.calsatec.mobile.activities.authentication

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.ItemRegisterClevverProductBinding
import com.calsatec.mobile.extensions.setTextKey

/**
 * The two products offered at registration: page 0 is the postbox, page 1 the legal address, in
 * the same order as the product codes SelectProductActivity sends.
 */
class RegistrationAdapter(private val mContext: Activity) : PagerAdapter() {
    /**
     * Both arrays are indexed by the page position and must stay the same length. getCount uses
     * productKeys only, so a shorter descriptionKeys would throw on the last page.
     */
    private val productKeys = arrayOf(R.string.postbox, R.string.legal_address)
    private val descriptionKeys = arrayOf(R.string.postbox_product_description, R.string.legal_address_product_description)

    override fun getCount(): Int = productKeys.size

    /**
     * instantiateItem returns the page view itself, so the key and the view are the same object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the root view that instantiateItem returned.
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Not attached here (false), because addView below adds it; attaching it twice would
        // throw.
        val viewBinding = ItemRegisterClevverProductBinding.inflate(LayoutInflater.from(mContext), container, false)
        // Texts go through the language keys, so a page built after a language reload shows the
        // new strings.
        viewBinding.textProduct.setTextKey(productKeys[position])
        viewBinding.textDescription.setTextKey(descriptionKeys[position])
        container.addView(viewBinding.root)
        return viewBinding.root
    }
}
