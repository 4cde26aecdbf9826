/*
 * Fee amounts default to 0.0; title, setup flag and payout message may be null.
 */
package com.calsatec.mobile.models

data class PostboxFee(var location_setup_fee_flag : Int?, var title: String?, val postbox_fee: Double = 0.0, val setup_fee: Double = 0.0, val paid_postbox_fee: Double = 0.0
                      , val additional_service_fee: Double = 0.0, val day_of_payout_message:String?) {


}
