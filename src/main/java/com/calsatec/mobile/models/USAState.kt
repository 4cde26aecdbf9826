/*
 * Pairs a state name with its code; both are required and read-only.
 */
package com.calsatec.mobile.models

data class USAState(
    val state_name: String,
    val state_code: String
)
