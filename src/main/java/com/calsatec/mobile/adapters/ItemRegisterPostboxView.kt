/*
 * Shows one postbox fee option as a card. `onFinishInflate` binds the layout and lifts the card
 * with elevation. `setData` then fills the title, the monthly fee and the total. It also shows or
 * hides the discount, setup-fee and additional-fee lines depending on the item and the billing
 * period. `setData` may only run after inflation has finished.
 */
package com.calsatec.mobile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.ItemRegisterPostboxBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.PostboxFee
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.LanguageUtil

class ItemRegisterPostboxView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * Assigned in `onFinishInflate`; calling `setData` before that throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var viewBinding: ItemRegisterPostboxBinding

    var position: Int = 0

    override fun onFinishInflate() {
        super.onFinishInflate()

        viewBinding = ItemRegisterPostboxBinding.bind(this)
        viewBinding.contentLayout.elevation = 2.0f
    }

    @SuppressLint("SetTextI18n")
    fun setData(item: PostboxFee, isYearly: Boolean) {
        viewBinding.textHeader.text = item.title
        viewBinding.textDiscount.text = item.day_of_payout_message
        // The payout/discount message is visible only for yearly billing; for monthly billing it
        // is hidden but still holds its text.
        viewBinding.textDiscount.setHidden(!isYearly)
        // The trailing slash pairs with the `textPeriod` label, so the two views read together as
        // a per-month price.
        viewBinding.textPostboxFee.text = "${CMCommonUtils.formatCurrency(item.postbox_fee, currency = "€")}/"
        viewBinding.textPeriod.setTextKey(R.string.month)

        val totalText = "${LanguageUtil.getString(R.string.total)}: ${CMCommonUtils.formatCurrency(item.paid_postbox_fee, currency = "€")}"
        viewBinding.textTotal.text = totalText

        // A null flag counts as false. The line shows only when the flag equals 1 and the fee is
        // positive; for example, flag 1 with `setup_fee` 0 stays hidden.
        if (item.location_setup_fee_flag?.equals(1) == true && item.setup_fee > 0) {
            viewBinding.textSetupFee.setHidden(false)
            viewBinding.textSetupFee.text = "${LanguageUtil.getString(R.string.setup_fee_authorities)}: ${CMCommonUtils.formatCurrency(item.setup_fee, currency = "€")}"
        } else {
            viewBinding.textSetupFee.setHidden(true)
        }

        // A zero or negative fee hides the line, so each bind sets visibility explicitly for both
        // cases.
        if (item.additional_service_fee > 0) {
            viewBinding.textAdditionalFee.setHidden(false)
            val additionalText = "${LanguageUtil.getString(R.string.additional_service_fee)}: ${CMCommonUtils.formatCurrency(item.additional_service_fee, currency = "€")}"
            viewBinding.textAdditionalFee.text = additionalText
        } else {
            viewBinding.textAdditionalFee.setHidden(true)
        }
    }
}
