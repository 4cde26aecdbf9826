package com.calsatec.mobile.utils

import android.content.Context
import java.util.UUID

/**
 * Keeps the device id sent with the push registration. The id is made once per install and kept
 * in its own preferences file, so it survives sign-out.
 */
object SecurePreferences {
    private const val PREFS_NAME = "com.calsatec.mobile.secure_preferences"
    private const val DEVICE_SERIAL_NUMBER_KEY = "PREF_DEVICE_SERIAL_NUMBER"

    fun getDeviceSerialNumber(context: Context): String? {
        val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        var serialNumber = preferences.getString(DEVICE_SERIAL_NUMBER_KEY, null)
        // The first call after install, or after the app data was cleared, makes a random UUID;
        // later calls return the stored one.
        if (serialNumber == null) {
            serialNumber = UUID.randomUUID().toString()
            // apply writes to disk in the background, but the in-memory value is set at once, so
            // the next call in this process reads it.
            preferences.edit().putString(DEVICE_SERIAL_NUMBER_KEY, serialNumber).apply()
        }
        return serialNumber
    }
}
