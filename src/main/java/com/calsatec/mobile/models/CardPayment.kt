/*
 * Holds one payment method record. Every property defaults to null, or false for isInvoice, so an
 * instance can be built from any subset of its fields.
 */
package com.calsatec.mobile.models

/**
 * As a data class, equals, hashCode and copy cover all eighteen properties.
 */
data class CardPayment(
  val account_type: String? = null,
  val provider: String? = null,
  val callback_tran_id: String? = null,
  val card_charge_flag: Int? = null,
  val card_confirm_flag: Int? = null,
  val card_name: String? = null,
  val card_number: String? = null,
  val card_type: String? = null,
  val cvc: String? = null,
  val expired_month: String? = null,
  val expired_year: String? = null,
  val payment_id: String? = null,
  var primary_card: Int? = null,
  val pseudocardpan: String? = null,
  val secure_3d_flag: Int? = null,
  val userid: String? = null,
  var isInvoice: Boolean = false,
  var invoiceName: String? = null
)
