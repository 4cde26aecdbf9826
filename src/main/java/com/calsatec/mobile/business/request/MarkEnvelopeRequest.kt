/*
 * Mutable holder for a type, envelope and postbox ID strings, and mark_all flag.
 */
package com.calsatec.mobile.business.request

data class MarkEnvelopeRequest(
    var type: String? = null,
    var envelope_ids: String? = null,
    var postbox_ids: String? = null,
    var mark_all: Int = 0
)
