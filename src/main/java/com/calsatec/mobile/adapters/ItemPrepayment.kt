/*
 * Holds one prepayment row's values, with every field mutable and only title required.
 */
package com.calsatec.mobile.adapters

data class ItemPrepayment(
        var title: Int,
        var amount: String? = null,
        var otherAmount: String? = null,
        var isHiddenLine: Boolean = false
)
