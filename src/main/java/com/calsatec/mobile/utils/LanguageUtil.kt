/*
 * Supplies UI strings from a language JSON object, falling back to Android string resources. The
 * object is cached in memory and kept in shared preferences under the APILanguage key.
 */
package com.calsatec.mobile.utils

import com.calsatec.mobile.MyApplication
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object LanguageUtil {

    private var language: JsonObject? = null

    fun getLanguage(): JsonObject? {
        if (language == null) {
            val apiLanguage = SharedPrefUtils.getString("APILanguage")
            // Loaded lazily; a blank value or the literal text null counts as no stored language,
            // and the cache stays null until one is set.
            if (!apiLanguage.isNullOrBlank() && apiLanguage != "null") {
                language = CMCommonUtils.getJsonObjectFromString(apiLanguage!!)
            }
        }

        return language
    }

    fun setLanguage(value: JsonObject?) {
        //Save data current language local
        language = value

        if (value == null) {
            SharedPrefUtils.deleteKey("APILanguage")
        } else {
            // language already holds value here, so this stores the JSON text of value.
            SharedPrefUtils.putString("APILanguage", getLanguage().toString())
        }
    }

    fun getString(res: Int): String {
        if (res == 0) {
            return ""
        }

        val context = MyApplication.INSTANCE
        // Keys in the language JSON are resource entry names, e.g. generating_pdf for
        // R.string.generating_pdf.
        val res_name = context.resources.getResourceEntryName(res)
        //Return String with current Language
        if (getLanguage() != null) {
            val element: JsonElement? = getLanguage()?.get(res_name)
            if (element != null) {
                return element.asString
            }
        }

        //Return default
        return try {
            context.getString(res)
        } catch (ex: Exception) {
            res_name
        }
    }
}
