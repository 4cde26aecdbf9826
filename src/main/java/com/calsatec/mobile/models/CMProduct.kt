/*
 * Holds one product record as a Parcelable value whose fields are all nullable and default to
 * null, so an instance can be built from any subset of them; Parcelize generates the code that
 * writes and reads every constructor property, letting the object travel through Android Bundles
 * and Intents.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The last seven properties are var and can be set after construction; since data-class equals and
 * hashCode use every constructor property, changing one alters equality and hash, which matters
 * for instances held in sets or as map keys.
 */
@Parcelize
data class CMProduct(
    val id:Int? = null,
    val product_type: Int? = null,
    val product_label: String? = null,
    val postbox_name: String? = null,
    val tariff: String? = null,
    val location_name: String? = null,
    val description: String? = null,
    val location_id: Int? = null,
    val contract_term: String? = null,
    val contract_period: String? = null,
    val rx_address_contract_period: String? = null,
    val product_deposit_contract_period: String? = null,
    val name: String? = null,
    val company: String? = null,
    val postbox_type: Int? = null,
    val vat_rate: Double? = null,
    val postbox_fee: Double? = null,
    val postbox_type_label: String? = null,
    val location_setup_fee: Double? = null,
    val additional_service_fee: Double? = null,
    val legal_address_fee: Double? = null,
    val untouchable_deposit: Double? = null,
    val contract_fee: Double? = null,
    val setup_fee: Double? = null,
    val gross_total: Double? = null,
    val monthly_fee: Double? = null,
    val net_total: Double? = null,

    var country: String? =null,
    var country_code: String? =null,
    var location: String? =null,
    var image_path: String? = null,
    var product_id: Int? = null,
    var product_name: String? = null,
    var image_url: String? = null
): Parcelable
