/*
 * Holds an included-all flag and postbox ids kept as one string.
 */
package com.calsatec.mobile.business.request

data class ListCollectShipmentRequest(var included_all_flag: Int?,
                                      var postbox_ids: String?)
