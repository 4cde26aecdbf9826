/*
 * Unrelated helper extensions for hex color parsing, MD5 hex digests, MIME lookup from a URL's
 * extension, drawable tinting across API levels, and Boolean-to-Int conversion.
 */
package com.calsatec.mobile.extensions

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.webkit.MimeTypeMap
import com.calsatec.mobile.utils.DebugLog
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.getHexColor(): Int {
        // The receiver must be bare hex digits such as FF0000; parseColor throws
        // IllegalArgumentException on a format it does not know.
        return Color.parseColor("#$this")
    }

val String.md5String: String
    get()
    {
        // The result stays empty if the MD5 algorithm is unavailable.
        var string = ""
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            val digest = messageDigest.digest(toByteArray())
            // Signum 1 keeps the value positive, so no minus sign appears, but leading zero
            // nibbles are dropped.
            string = BigInteger(1,digest).toString(16)
            // left-pad with zeros to the full 32 hex digits
            while (string.length < 32)
            {
                string = "0" + string
            }
        }
        catch (e : NoSuchAlgorithmException)
        {
            DebugLog.e("MD5 ${e.localizedMessage}")
        }
        return string
    }

fun String.mimeType(): String? {
    // Returns null when no MIME type is registered for the extension.
    return MimeTypeMap.getFileExtensionFromUrl(this)?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
}

fun Drawable.setImageColor(color: Int): Drawable {

    // BlendModeColorFilter needs API 29; older devices use the PorterDuff overload.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        mutate().colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    }else{
        mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
    return this
}

val Boolean.intValue: Int get() = if(this) 1 else 0
