/*
 * Holds prepayment amounts, all defaulting to 0.0, and is Parcelable so instances can travel in a
 * Bundle or Intent.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PrePayment(var trigger_type: Int  = 0 , var open_balance_due : Double = 0.0,var open_balance_this_month : Double = 0.0,var estimated_cost : Double = 0.0,
    var other_prepayment_cost : Double = 0.0,var total_balance : Double  = 0.0) : Parcelable
{

    // Constants numbered 1 to 5 named as trigger kinds; the trigger_type default of 0 matches
    // none.
    companion object{
        const val ScansType  = 1
        const val  ShippingType = 2
        const  val AddingPostboxType = 3
        const  val DeletePostboxType = 4
        const val  RegistrationType = 5
    }

}
