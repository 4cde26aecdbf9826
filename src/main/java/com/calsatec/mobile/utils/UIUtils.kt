/*
 * Builds ripple backgrounds that use one fixed ripple color, and turns a bitmap into a PNG data
 * URI string.
 */
package com.calsatec.mobile.utils

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.util.Base64
import android.util.Log
import java.io.ByteArrayOutputStream

object UIUtils {

    private fun getPressedState(pressedColor: Int): ColorStateList {
        // An empty state set matches every view state, so the ripple color is the same in all
        // states.
        return ColorStateList(arrayOf(IntArray(0)), intArrayOf(pressedColor))
    }

    fun getBackgroundDrawable(pressedColor: Int, backgroundDrawable: Drawable): RippleDrawable {
        return RippleDrawable(getPressedState(pressedColor), backgroundDrawable, null)
    }

    fun encodeToBase64(image: Bitmap): String {
        val baos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val imageBytes = baos.toByteArray()
        val encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT)
        Log.e("LOOK", encodedImage)
        // Prefixing the Base64 PNG bytes forms a data:image/png URI.
        return Base64Format + encodedImage
    }

    private var Base64Format = "data:image/png;base64,"
}
