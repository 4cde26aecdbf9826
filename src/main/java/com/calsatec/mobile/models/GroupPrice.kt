/*
 * Holds a keyed, ordered, labelled group of price entries, defaulting to an empty list.
 */
package com.calsatec.mobile.models

data class GroupPrice(

    var key: String? = null,
    var order: Int? = null,
    var text: String? = null,
    var items: List<PriceInfo> = ArrayList()
)
