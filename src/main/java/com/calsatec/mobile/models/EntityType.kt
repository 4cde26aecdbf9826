/*
 * Pairs an item code with an item name; both are required and non-null.
 */
package com.calsatec.mobile.models

data class EntityType(
    val item_code: String,
    val item_name:String
)
