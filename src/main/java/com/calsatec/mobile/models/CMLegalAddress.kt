/*
 * Holds optional legal-address fields; the two body lists sit outside the constructor, so equals,
 * hashCode and copy ignore them.
 */
package com.calsatec.mobile.models

data class CMLegalAddress (
    val registered_id: Int? = null,
    val registered_name: String? = null,
    val description: String? = null,
    val allow_tariff_zero: Int? = null
) {
    /**
     * Only code inside this class can assign it.
     */
    var list_unused_for: Array<String>? = null
        private set
    var list_used_for: Array<String>? = null
        private set
}
