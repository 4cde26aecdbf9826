/*
 * A TextView that styles itself as a button from its button_type XML attribute by choosing
 * background, pressed and text colors. Outside the layout editor, the colors come from
 * CMUserUtils.enterpriseColor when it is set, otherwise from app color resources. The chosen
 * colors become a ripple background built by UIUtils.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.TextView
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.UIUtils

class CMButton(context: Context, attrs: AttributeSet) : TextView(context, attrs) {
    init {
        // The typed array must be recycled, and the finally block does this even if a color lookup
        // throws.
        val typed = context.theme.obtainStyledAttributes(attrs, R.styleable.CMButton, 0, 0)
        try {
            // When the attribute is absent the button takes the yellow style.
            val type = typed.getInteger(R.styleable.CMButton_button_type, CMButtonBackgroundColor.YELLOW.type)

            // These defaults survive only if type matches none of the four styles, e.g. a value of
            // 5 gives a colorPrimary background and white text.
            var backgroundColor = context.getColor(R.color.colorPrimary)
            var pressedColor = context.getColor(R.color.black_transparent)
            var textColor = context.getColor(R.color.white)
            if (type == CMButtonBackgroundColor.YELLOW.type) {
                // In the layout editor preview the enterprise colors are never read, and resource
                // colors are used instead.
                if (!isInEditMode) {
                    if (CMUserUtils.enterpriseColor != null) {
                        // Every enterprise branch uses the navigation bar background as the
                        // pressed color and takes the text color from the matching button title
                        // field.
                        backgroundColor = CMUserUtils.enterpriseColor!!.COLOR_BUTTON1_BACKGROUND.getHexColor()
                        pressedColor = CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_BACKGROUND.getHexColor()
                        textColor = CMUserUtils.enterpriseColor!!.COLOR_BUTTON1_TITLE.getHexColor()
                    } else {
                        // Without enterprise colors the text keeps the white default.
                        backgroundColor = context.getColor(R.color.main_high_light_color)
                        pressedColor = context.getColor(R.color.attention_color)
                    }
                } else {
                    backgroundColor = context.getColor(R.color.main_high_light_color)
                    pressedColor = context.getColor(R.color.attention_color)
                }
            } else if (type == CMButtonBackgroundColor.BLUE.type) {
                // Blue, red and green repeat the yellow logic and differ only in which enterprise
                // fields and resource colors they read.
                if (!isInEditMode) {
                    if (CMUserUtils.enterpriseColor != null) {
                        backgroundColor = CMUserUtils.enterpriseColor!!.COLOR_BUTTON2_BACKGROUND.getHexColor()
                        pressedColor = CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_BACKGROUND.getHexColor()
                        textColor = CMUserUtils.enterpriseColor!!.COLOR_BUTTON2_TITLE.getHexColor()
                    } else {
                        backgroundColor = context.getColor(R.color.contrast_color_1)
                        pressedColor = context.getColor(R.color.contrast_color_2)
                    }
                } else {
                    backgroundColor = context.getColor(R.color.contrast_color_1)
                    pressedColor = context.getColor(R.color.contrast_color_2)
                }
            } else if (type == CMButtonBackgroundColor.RED.type) {
                if (!isInEditMode) {
                    if (CMUserUtils.enterpriseColor != null) {
                        backgroundColor = CMUserUtils.enterpriseColor!!.COLOR_BUTTON3_BACKGROUND.getHexColor()
                        pressedColor = CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_BACKGROUND.getHexColor()
                        textColor = CMUserUtils.enterpriseColor!!.COLOR_BUTTON3_TITLE.getHexColor()
                    } else {
                        backgroundColor = context.getColor(R.color.button_customs_red)
                        pressedColor = context.getColor(R.color.main_high_light_color)
                    }
                } else {
                    backgroundColor = context.getColor(R.color.button_customs_red)
                    pressedColor = context.getColor(R.color.main_high_light_color)
                }
            } else if (type == CMButtonBackgroundColor.GREEN.type) {
                if (!isInEditMode) {
                    if (CMUserUtils.enterpriseColor != null) {
                        backgroundColor = CMUserUtils.enterpriseColor!!.COLOR_BUTTON4_BACKGROUND.getHexColor()
                        pressedColor = CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_BACKGROUND.getHexColor()
                        textColor = CMUserUtils.enterpriseColor!!.COLOR_BUTTON4_TITLE.getHexColor()
                    } else {
                        backgroundColor = context.getColor(R.color.button_collect_green)
                        pressedColor = context.getColor(R.color.black_transparent)
                    }
                } else {
                    backgroundColor = context.getColor(R.color.button_collect_green)
                    pressedColor = context.getColor(R.color.black_transparent)
                }
            }
            // pressedColor becomes the ripple tint drawn over a flat ColorDrawable of the
            // background color.
            background = UIUtils.getBackgroundDrawable(pressedColor, ColorDrawable(backgroundColor))
            setTextColor(textColor)
        } finally {
            typed.recycle()
        }
    }
}
