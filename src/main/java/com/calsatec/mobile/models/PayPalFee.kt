/*
 * Carries one immutable total fee amount as a Double.
 */
package com.calsatec.mobile.models

data class PayPalFee(val total_amount: Double)
