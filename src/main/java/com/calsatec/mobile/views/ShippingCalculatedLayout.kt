/*
 * Shows a calculated shipping breakdown. onFinishInflate binds the inflated child views and fills
 * the fixed labels. setInfo then writes each charge from a ShippingDetails, followed by its
 * currency_short. setInfo uses the binding created in onFinishInflate, so it must be called only
 * after inflation finishes.
 */
package com.calsatec.mobile.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutShippingCalculatorInfoBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.utils.LanguageUtil

class ShippingCalculatedLayout(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {

    private lateinit var viewBinding: LayoutShippingCalculatorInfoBinding

    @SuppressLint("SetTextI18n")
    override fun onFinishInflate() {
        super.onFinishInflate()
        // bind(this) needs the layout's child views to exist already, so binding happens here
        // after super.onFinishInflate rather than in the constructor.
        viewBinding = LayoutShippingCalculatorInfoBinding.bind(this)

        viewBinding.let { binding ->
            binding.titlePostalChargeText.setTextKey(R.string.postal_charge)
            binding.titleCustomsHandlingText.setTextKey(R.string.customs_handling)
            binding.titleHandlingChargeText.setTextKey(R.string.handling_charges)
            // The VAT title is built by hand so the literal "(%)" can follow the translated text,
            // e.g. a resolved "VAT" becomes "VAT(%)".
            binding.titleVATText.text =  LanguageUtil.getString(R.string.vat) + "(%)"
            binding.titleTotalChargeText.setTextKey(R.string.total_charge)
            binding.noteText.setTextKey(R.string.shipping_calculator_note)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setInfo(calculatedInfo: ShippingDetails) {
        viewBinding.let { binding ->
            binding.postalChargeText.text = "${calculatedInfo.postal_charge} ${calculatedInfo.currency_short}"
            binding.customsHandlingText.text = "${calculatedInfo.customs_handling} ${calculatedInfo.currency_short}"
            binding.handlingChargeText.text = "${calculatedInfo.handling_charges} ${calculatedInfo.currency_short}"
            binding.vatText.text = "${calculatedInfo.total_vat} ${calculatedInfo.currency_short}"
            binding.totalChargeText.text = "${calculatedInfo.total_charge} ${calculatedInfo.currency_short}"
        }
    }
}
