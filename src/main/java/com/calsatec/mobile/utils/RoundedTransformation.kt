package com.calsatec.mobile.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Picasso transformation that draws the image with rounded corners of the given radius, inset
 * by margin pixels on every side (the inset part stays transparent).
 */
class RoundedTransformation(private val radius: Int, private val margin: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // E.g. a 200x100 source with margin 10 is drawn in 10,10 to 190,90; the border stays
        // transparent because the new ARGB_8888 bitmap starts cleared.
        val rect = RectF(
            margin.toFloat(),
            margin.toFloat(),
            (source.width - margin).toFloat(),
            (source.height - margin).toFloat()
        )
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)

        // Picasso requires the source to be recycled when a new bitmap is returned.
        if (source != output) {
            source.recycle()
        }
        return output
    }

    override fun key(): String {
        // Picasso caches results by this key, so it has to change whenever radius or margin does.
        return "rounded(radius=$radius, margin=$margin)"
    }
}
