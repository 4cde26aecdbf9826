/*
 * Reads and writes single keys in one private preferences file of the application instance. Every
 * write uses apply, so it shows in memory at once and reaches disk in the background.
 */
package com.calsatec.mobile.utils

import android.content.Context
import android.content.SharedPreferences
import com.calsatec.mobile.MyApplication

/**
 * The app's own key/value store: one private preferences file of the application context.
 */
object SharedPrefUtils {
    private const val PREFS_NAME = "com.calsatec.mobile.preferences"

    private val preferences: SharedPreferences
        get() = MyApplication.INSTANCE.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getString(key: String, defValue: String? = null): String? {
        return preferences.getString(key, defValue)
    }

    fun putString(key: String, value: String?) {
        // A null value removes the key, as putString(key, null) does in SharedPreferences.
        preferences.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun deleteKey(key: String) {
        preferences.edit().remove(key).apply()
    }
}
