/*
 * Pairs envelope_ids, a single string, with a type; both default to null.
 */
package com.calsatec.mobile.business.request

data class CancelActivityRequest(
    var envelope_ids: String? = null,
    var type: String? = null
)
