/*
 * Describes direct shipping with an estimated charge and currency, service name, logo and
 * forwarding address, all nullable and mutable.
 */
package com.calsatec.mobile.models

data class ConfirmDirectShippingEnvelope(
  var forwarding_address: String? = null,
  var shipping_service_name: String? = null,
  var logo_url: String? = null,
  var estimated_total_charge: Double? = null,
  var currency: String? = null
)
