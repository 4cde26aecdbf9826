/*
 * Immutable app version record with integer flags; every field defaults to null.
 */
package com.calsatec.mobile.models

data class CMAppVersion(
    val id: String? = null,
    val app_name: String? = null,
    val version: String? = null,
    val required_update_flag: Int? = null,
    val disable_flag: Int? = null,
    val enable_auth: Int? = null

)
