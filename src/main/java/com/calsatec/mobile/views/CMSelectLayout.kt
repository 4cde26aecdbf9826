/*
 * Row with a title, a content label, an edit button and a divider, inflated from
 * LayoutSelectViewBinding. Construction sets the default text sizes and texts. It then reads four
 * styleable attributes by index: arrow style, background style, divider visibility and title text.
 * The background style chooses between a white body with label colours and a header look, taking
 * each colour from the palette with a resource fallback. Callers then fill in the title key, the
 * content, the button label and the click listener through the setters.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutSelectViewBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMUserUtils

class CMSelectLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    var titleKey: Int? = null
        private set

    /**
     * Stores the key and passes it to setTextKey on the title. titleKey is only ever written here.
     */
    fun setTitleKey(value: Int?) {
            titleKey = value
            viewBinding.textTitle.setTextKey(value)
        }

    var content: String? = null
        private set

    fun setContent(value: String?) {
            content = value
            viewBinding.textContent.text = value
        }


    /**
     * Every assignment is stored and also passed to the edit button's label through setTextKey.
     */
    var buttonTitle: Int? = null
        set(value) {
            field = value
            viewBinding.buttonEdit.setTextKey(value)
        }

    val onChangeClick: OnClickListener? = null

    /**
     * The listener is attached only to buttonEdit, not to the whole layout.
     */
    fun setOnChangeClick(value: OnClickListener?) {
        viewBinding.buttonEdit.setOnClickListener(value)
    }

    private lateinit var viewBinding: LayoutSelectViewBinding

    init {
        // Inflates the layout into this view during construction, so the binding is ready before
        // any setter can run.
        viewBinding = LayoutSelectViewBinding.inflate(LayoutInflater.from(context), this)

        // In the layout editor, only a background colour is set and no attributes are read.
        if (isInEditMode) {
            setBackgroundColor(context.getColor(R.color.contrast_color_2))
        } else {
            viewBinding.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                this.resources.getDimension(R.dimen.text_13sp))
            viewBinding.textContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                this.resources.getDimension(R.dimen.text_14sp))

            // The content reads "N/A" until setContent is called, and the button label can later
            // be replaced through buttonTitle.
            viewBinding.textContent.text = "N/A"
            viewBinding.buttonEdit.setTextKey(R.string.change)
            val typedArray = context.theme.obtainStyledAttributes(attrs,
                R.styleable.CMSelectLayout,
                0, 0)

            try {
                // Styleable index 1, default 1. Only the value 2 selects the down arrow; any other
                // value selects the right arrow, placed in the third image slot.
                val buttonType = typedArray.getInt(1, 1)
                val titleRes = if (buttonType == 2) R.drawable.button_arrow_down else R.drawable.button_arrow_right
                viewBinding.buttonEdit.setImage(0, 0, titleRes, 0)

                // Index 0, default 1. The value 2 gives a white body with label colours. Any other
                // value uses the header colours, and each palette colour falls back to a resource
                // when the palette or that field is null.
                val backgroundType = typedArray.getInt(0, 1)
                if (backgroundType == 2) {
                    setBackgroundColor(context.getColor(R.color.white))
                    viewBinding.textTitle.setTextColor(CMUserUtils.enterpriseColor?.COLOR_LABEL_TITLE?.getHexColor() ?: context.getColor(R.color.dark_background_color))
                    viewBinding.textContent.setTextColor(CMUserUtils.enterpriseColor?.COLOR_LABEL_CONTENT  ?.getHexColor() ?: context.getColor(R.color.main_color))
                } else {
                    setBackgroundColor(
                        CMUserUtils.enterpriseColor?.COLOR_HEADER_SELECT_VIEW_BACKGROUND?.getHexColor()
                            ?: context.getColor(R.color.contrast_color_2)
                    )
                    viewBinding.textTitle.setTextColor(
                        CMUserUtils.enterpriseColor?.COLOR_HEADER_SELECT_VIEW_TITLE?.getHexColor() ?: context.getColor(R.color.white))
                    viewBinding.textContent.setTextColor(
                        CMUserUtils.enterpriseColor?.COLOR_HEADER_SELECT_VIEW_CONTENT_LABEL?.getHexColor() ?: context.getColor(R.color.main_high_light_color)
                    )
                }


                // Index 2 hides the divider when true; if the attribute is absent, the divider is
                // shown.
                viewBinding.lineView.setHidden(typedArray.getBoolean(2, false))
                // Index 3. With no title attribute, getString returns null and the title stays
                // empty.
                viewBinding.textTitle.text = typedArray.getString(3)

            } finally {
                // Runs in finally, so the TypedArray is recycled even if styling throws.
                typedArray.recycle()
            }
        }
    }
}
