/*
 * Holds bitmap helpers. One sizes a picture to the screen width and corrects its EXIF orientation
 * for an ImageView. Another encodes a bitmap as a PNG data URI string, and a third cuts a circular
 * bitmap. The only shared state is the data-URI prefix the encoder puts in front of its output.
 */
package com.calsatec.mobile.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.media.ExifInterface
import android.util.Base64
import android.util.DisplayMetrics
import android.widget.ImageView

import com.calsatec.mobile.R

import java.io.ByteArrayOutputStream
import java.io.File

import kotlin.math.min

object ImageUtil {

    private var Base64Format = "data:image/png;base64,"

    private fun rotateImage(path: String, image: Bitmap): Bitmap {
        var rotatedBitmap = image
        try {
            val exif = ExifInterface(path)

            // A missing tag reads as normal; flip and transpose values match no branch below and
            // leave the matrix unrotated.
            val orientationValue = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            DebugLog.d("Exif: $orientationValue")

            val matrix = Matrix()
            when (orientationValue) {
                ExifInterface.ORIENTATION_NORMAL -> {
                }
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            }

            // Runs even for normal orientation; any error, such as an unreadable file, returns the
            // input bitmap unchanged.
            rotatedBitmap = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return rotatedBitmap
    }

    fun adjustImageView(context: Activity, file: File, imageView: ImageView, imageOriginal: Bitmap) {
        val display = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(display)
        val screenWidth = display.widthPixels
        val imageRatio = imageOriginal.width.toFloat() / imageOriginal.height.toFloat()
        // Both side margins are subtracted. Example: a 1080 px screen with 72 px per side gives a
        // width of 936 px, and a 4000×3000 image (ratio 1.333) then gets a height of 702 px.
        val marginTotal = context.resources.getDimension(R.dimen.spacing_24dp).toInt() * 2
        val finalWidth = screenWidth - marginTotal
        val finalHeight = finalWidth / imageRatio
        val imageAfterZoom = Bitmap.createScaledBitmap(imageOriginal, finalWidth, Math.round(finalHeight), true)
        // Rotation is applied after scaling, so with 90 or 270 degrees the computed width becomes
        // the shown height.
        imageView.setImageBitmap(rotateImage(file.absolutePath, imageAfterZoom))
    }

    fun encodeToBase64(image: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument has no effect.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val b = baos.toByteArray()

        // Base64.DEFAULT breaks the encoded text into lines, and the data-URI prefix is put in
        // front.
        return Base64Format + Base64.encodeToString(b, Base64.DEFAULT)
    }

    fun getRoundBitmap(bitmap: Bitmap): Bitmap? {
        // The output is a square of the shorter side; the clamped shader starts at the top-left,
        // so the longer side is cut off at its far end.
        val targetSize = min(bitmap.width, bitmap.height)

        val output = Bitmap.createBitmap(targetSize, targetSize, bitmap.config!!)
        val canvas = Canvas(output)

        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(0f, 0f, targetSize.toFloat(), targetSize.toFloat())
        // A corner radius of half the side turns the rounded rectangle into a full circle, leaving
        // the new bitmap untouched outside it.
        canvas.drawRoundRect(rect, targetSize / 2.toFloat(), targetSize / 2.toFloat(), paint)

        return output
    }
}
