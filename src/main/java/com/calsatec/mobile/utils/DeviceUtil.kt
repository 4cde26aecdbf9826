/*
 * Answers questions about the device and the installed app, through the application instance or a
 * given context: whether a network is up, whether it runs in an emulator judged by Build fields
 * and the operator name, the versionName, and a file path in the app's files folder. viewFile
 * hands a file to another app through the FileProvider, and checkIfAlreadyHavePermission checks
 * the permissions from getPermissions. Nothing here keeps state between calls.
 */
package com.calsatec.mobile.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.calsatec.mobile.MyApplication
import java.io.File
import java.util.Locale

/**
 * Device and app facts: connectivity, emulator, app version, where downloads are kept, and the
 * runtime permissions the app asks for.
 */
object DeviceUtil {

    fun isNetworkConnected(): Boolean {
        val connectivityManager =
            MyApplication.INSTANCE.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // A network that exists but is not connected yet counts as offline, as does having no
        // active network at all.
        return activeNetwork != null && activeNetwork.isConnected
    }

    fun isEmulator(context: Context): Boolean {
        // The cast is nullable, so without this service the last test is skipped instead of
        // throwing; any single true test marks an emulator.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT == "google_sdk"
                || Build.PRODUCT.startsWith("sdk_gphone")
                || Build.HARDWARE == "goldfish"
                || Build.HARDWARE == "ranchu"
                || telephonyManager?.networkOperatorName?.lowercase(Locale.ROOT) == "android")
    }

    /**
     * The installed versionName, e.g. "1.2".
     */
    fun getAppVersion(): String {
        val context = MyApplication.INSTANCE
        // versionName may be null in the package info, and "" is returned then.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**
     * Full path for a downloaded or generated file, in the app's own files folder (external
     * storage when mounted, internal otherwise).
     */
    fun getSaveFilePath(fileName: String): String {
        val context = MyApplication.INSTANCE
        // getExternalFilesDir gives null when external storage is unavailable, and the internal
        // files folder is used then.
        val folder = context.getExternalFilesDir(null) ?: context.filesDir
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return File(folder, fileName).absolutePath
    }

    /**
     * Opens the file in another app that can show its type. The file is shared through the
     * app's FileProvider (authority "<package>.fileprovider").
     */
    fun viewFile(activity: Activity, file: File) {
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.extension.lowercase(Locale.ROOT)) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, mimeType)
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            DebugLog.e("No app to view ${file.name}: ${e.localizedMessage}")
        }
    }

    fun getPermissions(): Array<String> {
        return arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    fun checkIfAlreadyHavePermission(activity: Activity): Boolean {
        // True only when every permission is granted; camera granted but storage denied gives
        // false.
        return getPermissions().all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
