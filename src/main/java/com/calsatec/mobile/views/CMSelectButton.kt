/*
 * Selector-style text view that shows a placeholder in the placeholder colour until setText writes
 * a real value in the text colour. The value from the last setText call is mirrored in text_2. The
 * placeholder is read from the first styleable attribute during construction. After inflation, the
 * view takes the text-field text colour and a ripple background built around the text-field
 * background colour.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.utils.UIUtils

class CMSelectButton(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {


    /**
     * Only this class's setText(String?) writes this field, so changes made through other TextView
     * setters are not reflected here.
     */
    var text_2: String? = null
        private set

    /**
     * A null placeholder leaves the text unchanged but still switches to the placeholder colour.
     * The colour is applied after the text, so it overrides any colour the text write may set.
     */
    var placeholder: String? = null
        set(value) {

            field = value
            if (value != null) {
                this.setText(value)
            }

            if (!isInEditMode) {
                this.setTextColor(
                    CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_PLACEHOLDER?.getHexColor()
                        ?: context.getColor(R.color.light_grey_color)
                )
            }
        }
    var placeholderKey: Int? = null
        private set

    /**
     * Looks up the key through LanguageUtil and routes the result through placeholder. A null key
     * throws at the !!.
     */
    fun setPlaceholderKey(value: Int?) {
            placeholderKey = value
            this.placeholder = LanguageUtil.getString(value!!)
        }

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs,
            R.styleable.CMSelectButton,
            0, 0)
        try {
            // Runs during construction, before onFinishInflate. onFinishInflate then sets the
            // text-field text colour over the placeholder colour.
            this.placeholder = typedArray.getString(0)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (!isInEditMode) {
            val surfaceColor = context.getColor(R.color.black_transparent)
            val colorDrawable = ColorDrawable(CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_BACKGROUND?.getHexColor()
                ?: context.getColor(R.color.text_background_color))

            this.setTextColor(CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_TEXT?.getHexColor() ?: context.getColor(R.color.dark_background_color))
            background = UIUtils.getBackgroundDrawable(surfaceColor, colorDrawable)
        }
    }

    /**
     * Hiding clears the image and makes the view unclickable. Showing puts the down arrow in the
     * third image slot and makes the view clickable again.
     */
    fun setHiddenArrow(isHidden: Boolean) {
        if (isHidden) {
            setImage(0)
            this.isClickable = false
        } else {
            setImage(0, 0, R.drawable.icon_arrow_down, 0)
            this.isClickable = true
        }
    }

    fun setText(value: String?) {
        this.text_2 = value

        // Every explicit value switches the view from the placeholder colour back to the text
        // colour.
        this.setTextColor(CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_TEXT?.getHexColor() ?: context.getColor(R.color.dark_background_color))
         super.setText(value)
    }
}
