/*
 * Bundles country lists, currency rates, a customer address and default currency settings into one
 * Parcelable object.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A plain class, not a data class, so equality is by reference.
 */
@Parcelize
class ShippingInformation(
    val countries: ArrayList<CMCountry>? = null,
    val currencies: ArrayList<CMCurrencyRate>? = null,
    val customerAddress: UserAddress? = null,
    val standardCurrency: CMCurrencyRate? = null,
    val standardDecimalSeparator: String? = null,
) : Parcelable
