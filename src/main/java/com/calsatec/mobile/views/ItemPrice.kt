/*
 * Shows a price list of four tier rows whose titles come from localized strings, upper-cased, once
 * the layout finishes inflating. Enterprise users see only the enterprise row, while everyone else
 * sees the header and the other three rows. onFinishInflate must run before setData, because
 * setData writes through the binding it creates. Both methods branch on the same account status.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.ItemPostboxPricingInformationBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.models.PriceInfo
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import java.util.Locale

class ItemPrice(context: Context, attrs : AttributeSet) : LinearLayoutCompat(context, attrs) {

    private lateinit var viewBinding : ItemPostboxPricingInformationBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds to this view itself, so the child views come from the inflated XML. Until this
        // runs, viewBinding is uninitialized and setData would throw.
        viewBinding = ItemPostboxPricingInformationBinding.bind(this)

        viewBinding.liteTypeView.setTitle(LanguageUtil.getString(R.string.as_you_go).uppercase(Locale.getDefault()))
        viewBinding.standardTypeView.setTitle(LanguageUtil.getString(R.string.private_type).uppercase(Locale.getDefault()))
        viewBinding.professionalTypeView.setTitle(LanguageUtil.getString(R.string.business_type).uppercase(Locale.getDefault()))
        viewBinding.enterpriseTypeView.setTitle(LanguageUtil.getString(R.string.enterprise_type).uppercase(Locale.getDefault()))


        if(CMUserUtils.accountStatus?.isEnterpriseUser == true) {
            viewBinding.textHeader.setHidden(true)
            viewBinding.liteTypeView.setHidden(true)
            viewBinding.standardTypeView.setHidden(true)
            viewBinding.professionalTypeView.setHidden(true)

            viewBinding.enterpriseTypeView.setHiddenLine(false)
        }
    }

    fun setData(freeType: PriceInfo, privateType: PriceInfo, businessType: PriceInfo, enterpriseType: PriceInfo) {
        // Only an explicit false takes this branch. A null accountStatus or a null
        // isEnterpriseUser goes to the else branch and fills just the enterprise row, while
        // onFinishInflate leaves the other rows unhidden in that case.
        if(CMUserUtils.accountStatus?.isEnterpriseUser == false) {

            viewBinding.textHeader.text = freeType.text

            viewBinding.liteTypeView.setContent(freeType.item_value)
            viewBinding.standardTypeView.setContent(privateType.item_value)
            viewBinding.professionalTypeView.setContent(businessType.item_value)
            viewBinding.professionalTypeView.setHiddenLine(true)
            viewBinding.enterpriseTypeView.setHidden(true)
        } else {
            viewBinding.enterpriseTypeView.setTitle(enterpriseType.text)
            viewBinding.enterpriseTypeView.setContent(enterpriseType.item_value)
        }
    }
}
