/*
 * Extensions for TextView and View that set text from language string keys stored in the view tag,
 * toggle visibility, place compound drawables, apply tints and build rounded GradientDrawable
 * backgrounds. The tag slot is shared, so calling setTextKey and setPlaceholderKey on the same
 * EditText makes them overwrite each other.
 */
package com.calsatec.mobile.extensions

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calsatec.mobile.R
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.LanguageUtil

  val TextView.textKey: Int?
    get() = tag as? Int

  fun TextView.setTextKey(value: Int?) {
        if(value != null) {
            tag = value
            text = LanguageUtil.getString(value)
        }
    }


val View.isHidden: Boolean
    get() = visibility == View.GONE

fun View.setHidden(value: Boolean) {
        // Only GONE counts as hidden, so an INVISIBLE view reports false from isHidden.
        visibility = if(value) View.GONE else View.VISIBLE
    }

fun TextView.setImage(start: Int = 0, top: Int = 0, end: Int = 0, bottom: Int = 0) {
    // These are resource ids; 0 leaves that side empty, and start and end follow the layout
    // direction.
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}

fun ImageView.setImageColor(color: Int)
{
    // Takes a color resource id, unlike the Drawable overload, which takes a color value.
    setColorFilter(context.getColor(color),android.graphics.PorterDuff.Mode.SRC_ATOP)
}

fun TextView.setImage(start: Drawable? = null,
                      top: Drawable? = null,
                      end: Drawable? = null,
                      bottom: Drawable? = null) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}

fun Intent.setModuleClass(className: String){
    // className is appended directly to the fixed prefix, with no separator added.
    setClassName("com.calsatec.mobile.enterprise_81102", "com.calsatec.module${className}")
}

/**
 * color and borderColor are color resource ids; a border of 0 draws no stroke.
 */
fun View.setRounded(radius: Float = 0f, border: Int = 0, borderColor: Int = R.color.transparent, color: Int = R.color.white){
    val gradientDrawable = GradientDrawable()
    gradientDrawable.shape = GradientDrawable.RECTANGLE
    gradientDrawable.setColor(context.getColorStateList(color))
    gradientDrawable.cornerRadius = radius
    // Negative widths also skip the stroke.
    if (border > 0) gradientDrawable.setStroke(border, context.getColorStateList(borderColor))
    // Replaces any existing background.
    background = gradientDrawable
}

fun TextView.setUnderlineText(text: String){
    // The text is wrapped in underline tags and parsed as HTML.
    setText(CMCommonUtils.fromHtml("<u>" + text + "</u>"))
}

fun View.setRounded(topLeftCorner: Float = 0f, topRightCorner: Float = 0f, bottomLeftCorner: Float = 0f, bottomRightCorner: Float = 0f, color: Int = R.color.white){
    val gradientDrawable = GradientDrawable()
    gradientDrawable.shape = GradientDrawable.RECTANGLE
    gradientDrawable.setColor(context.getColorStateList(color))
    // radii pairs in order: top-left, top-right, bottom-right, bottom-left
    gradientDrawable.cornerRadii = floatArrayOf(topLeftCorner, topLeftCorner, topRightCorner, topRightCorner, bottomRightCorner, bottomRightCorner, bottomLeftCorner, bottomLeftCorner)
    background = gradientDrawable
}
