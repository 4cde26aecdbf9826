/*
 * Text view styled by one styleable integer that is compared with TextViewType values. Title,
 * Content and Header each set their own text size and colour, and Header also sets a background.
 * Palette colours are used when the CMUserUtils palette exists, resource colours otherwise. The
 * resolved colour is applied once, at the end.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils

class CMTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CMTextView, 0, 0)
        try {
            // Default colour, kept when the type matches no branch, for a Title in the layout
            // editor, and for a Header with no palette.
            var typedValue = context.getColor(R.color.dark_background_color)
            // Styleable index 0, which reads as 0 when the attribute is absent.
            val textType = typedArray.getInteger(0, 0)
            if (textType == TextViewType.Title.value) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.resources.getDimension(R.dimen.text_13sp))
                if (!isInEditMode) {
                    if (CMUserUtils.enterpriseColor != null) {
                        typedValue =
                            CMUserUtils.enterpriseColor!!.COLOR_LABEL_TITLE.getHexColor()
                    } else {
                        typedValue = context.getColor(R.color.dark_background_color)
                    }
                }
            } else if (textType == TextViewType.Content.value) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.resources.getDimension(R.dimen.text_14sp))
                if (!isInEditMode) {
                    if (CMUserUtils.enterpriseColor != null) {
                        typedValue =
                            CMUserUtils.enterpriseColor!!.COLOR_LABEL_CONTENT.getHexColor()
                    } else {
                        typedValue = context.getColor(R.color.main_color)
                    }
                } else {
                    // Content falls back to main_color in the layout editor as well as when there
                    // is no palette.
                    typedValue = context.getColor(R.color.main_color)
                }
            } else if (textType == TextViewType.Header.value) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.resources.getDimension(R.dimen.text_15sp))
                if (!isInEditMode) {
                    if (CMUserUtils.enterpriseColor != null) {
                        setBackgroundColor(CMUserUtils.enterpriseColor!!.COLOR_LABEL_HEADER_BACKGROUND.getHexColor())
                        typedValue = CMUserUtils.enterpriseColor!!.COLOR_LABEL_HEADER_TEXT.getHexColor()
                    } else {
                        // A Header with no palette changes only its background, so the text keeps
                        // the dark default.
                        setBackgroundColor(context.getColor(R.color.soft_high_light_color1))
                    }
                } else {
                    setBackgroundColor(context.getColor(R.color.soft_high_light_color1))
                }
            }
            // Runs after the superclass constructor has read the XML, so this colour replaces any
            // android:textColor set there.
            setTextColor(typedValue)
        } finally {
            typedArray.recycle()
        }
    }
}
