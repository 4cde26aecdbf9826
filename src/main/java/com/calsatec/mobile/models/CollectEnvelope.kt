/*
 * Bundles envelopes, a selected address and an address list. All three are null until set inside
 * the class.
 */
package com.calsatec.mobile.models

class CollectEnvelope {
  var envelope_list: Array<CMEnvelope>? = null
    private set
  var selected_address: UserAddress? = null
    private set
  var list_address: Array<UserAddress>? = null
    private set
}
