/*
 * Mutable type, confirm flag and signature, all nullable and defaulting to null.
 */
package com.calsatec.mobile.business.request

data class SaveTermStatusRequest(
    var type: String? = null,
    var confirm_flag: Int? = null,
    var signature: String? = null
)
