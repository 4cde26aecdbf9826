/*
 * Mutable terms record whose three fields are nullable and default to null.
 */
package com.calsatec.mobile.models

data class TermCondition(
    var id: String? = null,
    var content: String? = null,
    var effective_date: String? = null
)
