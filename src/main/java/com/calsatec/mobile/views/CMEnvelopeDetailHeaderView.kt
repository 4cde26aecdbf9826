/*
 * A header panel that inflates the envelope-detail layout into itself and shows four labelled
 * values. Outside the layout editor, it colours the panel from the enterprise palette when one is
 * set. Otherwise it only gives the outer background a fallback colour. It then sets the four title
 * labels through setTextKey. Callers fill in the values with setData after construction.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutEnvelopeDetailBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMUserUtils

class CMEnvelopeDetailHeaderView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated views directly to this layout.
     */
    val binding: LayoutEnvelopeDetailBinding = LayoutEnvelopeDetailBinding.inflate(LayoutInflater.from(context), this)

    init {
        // In the editor preview all colouring and title labels are skipped, leaving the layout's
        // own defaults.
        if (!isInEditMode) {
            // Without a palette, only the outer background changes; the inner sections and value
            // texts keep their layout colours.
            if (CMUserUtils.enterpriseColor != null) {
                setBackgroundColor(CMUserUtils.enterpriseColor!!.COLOR_HEADER_SELECT_VIEW_BACKGROUND.let { it.getHexColor() })
                val bgColor = CMUserUtils.enterpriseColor!!.COLOR_ENVELOPE_DETAIL_VIEW_MAIN_BACKGROUND.let { it.getHexColor() }
                binding.fromLayout.setBackgroundColor(bgColor)
                binding.dateLayout.setBackgroundColor(bgColor)
                binding.weightLayout.setBackgroundColor(bgColor)
                binding.typeLayout.setBackgroundColor(bgColor)
                val textColor = CMUserUtils.enterpriseColor!!.COLOR_ENVELOPE_DETAIL_CONTENT.let { it.getHexColor() }
                binding.fromUserText.setTextColor(textColor)
                binding.textCreatedDate.setTextColor(textColor)
                binding.textWeight.setTextColor(textColor)
                binding.textEnvelopeType.setTextColor(textColor)
            } else {
                setBackgroundColor(context.getColor(R.color.contrast_color_2))
            }
            binding.textTitleWeight.setTextKey(R.string.weight)
            binding.titleTypeText.setTextKey(R.string.type)
            binding.titleDateText.setTextKey(R.string.date)
            binding.titleFromText.setTextKey(R.string.from)
        }
    }

    /**
     * The strings are assigned exactly as passed, with no formatting or null handling, so callers
     * supply display-ready text.
     */
    fun setData(from: String, date: String, weight: String, type: String) {

        binding.fromUserText.text = from
        binding.textCreatedDate.text = date
        binding.textWeight.text = weight
        binding.textEnvelopeType.text = type

    }
}
