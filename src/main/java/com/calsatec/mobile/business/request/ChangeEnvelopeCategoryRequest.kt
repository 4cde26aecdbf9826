/*
 * Nullable envelope_id and category_type have no defaults, so both must be passed.
 */
package com.calsatec.mobile.business.request

data class ChangeEnvelopeCategoryRequest(
    var envelope_id: Int?,
    var category_type: String?
)
