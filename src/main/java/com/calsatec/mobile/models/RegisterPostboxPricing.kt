/*
 * Groups three nullable PostboxFee entries with a nullable setup fee flag.
 */
package com.calsatec.mobile.models

data class RegisterPostboxPricing(var location_setup_fee_flag : Int?, var lite :PostboxFee?, var standard : PostboxFee?,
                       var professional : PostboxFee?) {
}
