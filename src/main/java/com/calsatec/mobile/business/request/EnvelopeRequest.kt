/*
 * Needs a non-null envelope id, while type is optional and defaults to null.
 */
package com.calsatec.mobile.business.request

data class EnvelopeRequest(
    val envelope_id: String,
    val type: String? = null
) {

}
