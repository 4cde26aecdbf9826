/*
 * Location, postbox type and contract term, all optional, for a pricing lookup.
 */
package com.calsatec.mobile.business.request

data class LocationPricingRequest(var location_id: String? = null,
                                  var postbox_type: Int? = null,
                                  var contract_term: String? = null)
