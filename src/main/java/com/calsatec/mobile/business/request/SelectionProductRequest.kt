/*
 * Carries one required, immutable, non-null product_type integer with no default.
 */
package com.calsatec.mobile.business.request

data class SelectionProductRequest(
    val product_type: Int
)
