/*
 * Parcelable currency rate; constructor defaults give euro at rate 1.0, and only currency_id is
 * nullable or mutable.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CMCurrencyRate(
    var currency_id: Int? = null,
    val currency_rate: Double = 1.0,
    val currency_short: String = "EUR",
    val currency_sign: String = "€",
    val currency_name: String = "EUR"
) : Parcelable
