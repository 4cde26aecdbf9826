// Stand-in for the country-data library com.blongho:worldCountryData (com.blongho.country_data),
// which no package registry the build uses serves. It has only the members this app calls.
// It ships no flag images: a flag is a drawable of the app named by the country's lower-case
// ISO alpha-2 code (as in the library, e.g. "de"); without one, android.R.drawable.ic_dialog_map
// stands for the library's globe image.
package com.blongho.country_data

import android.content.Context
import java.util.Locale
import java.util.MissingResourceException

object World {
    private var context: Context? = null

    /** Country lookups: ISO alpha-2, alpha-3 and English name (all upper-case) to alpha-2. */
    private val alpha2ByKey = HashMap<String, String>()

    /** The image used when a country or its flag is unknown. */
    private val globeFlag: Int = android.R.drawable.ic_dialog_map

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
        if (alpha2ByKey.isEmpty()) {
            for (alpha2 in Locale.getISOCountries()) {
                val locale = Locale("", alpha2)
                alpha2ByKey[alpha2] = alpha2
                try {
                    alpha2ByKey[locale.isO3Country.uppercase(Locale.ROOT)] = alpha2
                } catch (e: MissingResourceException) {
                    // No alpha-3 code for this country: it is found by its other keys.
                }
                alpha2ByKey[locale.getDisplayCountry(Locale.ENGLISH).uppercase(Locale.ROOT)] = alpha2
            }
        }
    }

    /**
     * The flag drawable of a country given by alpha-2 code, alpha-3 code or English name; the
     * globe image when the country or its flag is unknown.
     */
    @JvmStatic
    fun getFlagOf(country: String): Int {
        val context = context ?: throw IllegalStateException("World.init(context) was not called")
        val alpha2 = alpha2ByKey[country.trim().uppercase(Locale.ROOT)] ?: return globeFlag
        val flag = context.resources.getIdentifier(alpha2.lowercase(Locale.ROOT), "drawable", context.packageName)
        return if (flag != 0) flag else globeFlag
    }
}
