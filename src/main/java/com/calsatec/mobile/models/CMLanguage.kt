/*
 * Holds one language record as four optional strings, each null by default.
 */
package com.calsatec.mobile.models

data class  CMLanguage (
    val id: String? = null,
    val code: String? = null,
    val name: String? = null,
    val status: String? = null
)
