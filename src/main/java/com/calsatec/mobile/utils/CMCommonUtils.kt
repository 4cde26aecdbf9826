/*
 * Display and parsing helpers: currency text with a fixed two-decimal pattern, HTML conversion
 * matched to the Android version, lenient JSON object parsing, and localized Monday-to-Friday
 * names.
 */
package com.calsatec.mobile.utils

import android.os.Build
import android.text.Html
import android.text.Spanned
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.DateFormatSymbols
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object CMCommonUtils {
    /**
     * A null amount counts as 0.0 and is multiplied by rate first, so amount 12.5, rate 2.0 and
     * currency "&euro;" give "€25.00".
     */
    fun formatCurrency(
        amount: Double?,
        rate: Double = 1.0,
        currency: String? = null,
        decimalSeparator: String = "."
    ): String {
        // A dot selects US symbols and anything else German ones, so 1234.5 becomes "1,234.50" or
        // "1.234,50".
        val formatter = if (decimalSeparator == ".") NumberFormat.getInstance(Locale.US) as DecimalFormat
        else NumberFormat.getInstance(Locale.GERMANY) as DecimalFormat
        formatter.applyPattern("#,###,##0.00")

        // The currency text is parsed as HTML so entities such as "&euro;" render as symbols
        // before the number.
        return if (currency != null) fromHtml(currency).toString() + formatter.format(
            (amount
                ?: 0.0) * rate
        )
        else formatter.format((amount ?: 0.0) * rate)

    }

    fun fromHtml(source: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(source)
        }
    }

    fun getJsonObjectFromString(data: String?): JsonObject? {
        // Text that is not JSON, or JSON whose root is not an object such as an array, throws here
        // or in asJsonObject and yields null.
        return try {
            val parse = JsonParser.parseString(data)
            parse.asJsonObject
        } catch (ex: Exception) {
            null
        }
    }

    fun isHtml(text: String): Boolean {
        return DetectHtml.isHtml(text)
    }

    /**
     * Built on the first weeklyShippings call and then reused, so a later language change does not
     * rebuild the list.
     */
    private var weeklyForwarding: ArrayList<String>? = null
    fun weeklyShippings(): ArrayList<String> {
        val customerStatus = CMUserUtils.accountStatus
        // Throws when no account status is stored; "de-DE" becomes Locale("de", "DE"), while a
        // code without a dash such as "en" becomes Locale("en", "en").
        val localCode = customerStatus!!.language
        val local = if (localCode.isNullOrEmpty()) {
            Locale.ENGLISH
        } else {
            val lang = localCode.split("-")
            Locale(lang.first().lowercase(Locale.getDefault()), lang.last())
        }
        DebugLog.d("Language ${local.country}")
        val format: DateFormatSymbols = DateFormatSymbols(local)
        val weekDay = format.weekdays
        if (weeklyForwarding != null) return weeklyForwarding!!
        weeklyForwarding = arrayListOf()
        // weekdays has slot 0 empty and slots 1 to 7 for Sunday to Saturday, so 2 until 7 keeps
        // Monday to Friday.
        for (index in 2 until weekDay.size - 1) {
            weeklyForwarding?.add(weekDay[index])
        }
        return weeklyForwarding!!
    }
}
