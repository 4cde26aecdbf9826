/*
 * Groups several values into one mutable request object whose fields can be changed after
 * construction.
 */
package com.calsatec.mobile.business.request

/**
 * Each property defaults to null, so callers can pass just the values they have, by name.
 */
data class VerificationRequest (
    var case_id: Int? = null,
    var base_taskname: String? = null,
    var comment_for_registration_content: String? = null,
    var client_file_name: String? = null,
    var file_id: Int? = null,
    var op: String? = null,
    var seq_number:String? = null
        )
