/*
 * Titled entry with optional content.
 */
package com.calsatec.mobile.models

data class CMItemProduct(
    val title: String,
    val content: String?
){
    /**
     * Body properties are left out of data-class equals, hashCode, copy and toString.
     */
    var product: CMProduct? = null
    var term: AcceptTerm? = null
}
