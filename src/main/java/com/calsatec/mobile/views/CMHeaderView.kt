/*
 * A header bar with one text label and one edit button, each set through a setter that stores the
 * value and pushes it straight into the bound layout. The binding is only created in
 * onFinishInflate, so every setter, and assigning titleKey, must wait until inflation has
 * finished. Outside the layout editor, inflation also applies the enterprise header colors from
 * CMUserUtils when they exist, and gives the button the R.string.change key.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutHeaderSelectBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMUserUtils

class CMHeaderView(context: Context, attrs: AttributeSet) : MenuLinearLayout(context, attrs) {
    /**
     * Filled by bind(this), which expects the layout's children to be inside this view already
     * rather than inflating them.
     */
    lateinit var binding: LayoutHeaderSelectBinding

    var buttonTitle: Int? = null
        private set

    fun setButtonTitle(value: Int?) {
            buttonTitle = value

            binding.buttonEdit.setTextKey(value)
        }

    var title: String? = null
        private set

    fun setTitle(value: String?) {
            title = value

            binding.textHeader.text = value
        }

    var titleKey: Int? = null
        set(value) {
            field = value

            binding.textHeader.setTextKey(value)
        }

    var buttonTextColor: Int? = null
        private set

    fun setButtonTextColor(value: Int?) {
            buttonTextColor = value

            // The parameter allows null, but value!! throws NullPointerException for a null
            // argument.
            binding.buttonEdit.setTextColor(value!!)
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = LayoutHeaderSelectBinding.bind(this)

        // isInEditMode is true in the layout preview, which skips the app's static user state.
        if (!isInEditMode) {
            if (CMUserUtils.enterpriseColor != null) {
                CMUserUtils.enterpriseColor!!.let {
                    setBackgroundColor(it.COLOR_LABEL_HEADER_BACKGROUND.getHexColor())
                    binding.textHeader.setTextColor(it.COLOR_LABEL_HEADER_TEXT.getHexColor())
                }
            }

            // Overrides whatever button text the layout XML declared.
            binding.buttonEdit.setTextKey(R.string.change)
        }
    }

    var onClick: OnClickListener? = null
        private set

    fun setOnClick(value: OnClickListener?) {
            onClick = value

            binding.buttonEdit.setOnClickListener(value)
        }

    fun setImageButton(res: Int) {
        binding.buttonEdit.setImage(end = res)
    }
}
