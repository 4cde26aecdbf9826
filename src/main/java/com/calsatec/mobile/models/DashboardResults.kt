/*
 * Describes one dashboard entry by product id, name, description and image URL, and each value
 * starts null.
 */
package com.calsatec.mobile.models

class DashboardResults {

    var product_id: Int? = null
        private set
    var product_name: String? = null
        private set
    var description: String? = null
        private set
    var image_url: String? = null
        private set
    /**
     * The active and available lists are separate arrays, and either one may be null on its own.
     */
    var list_active_products: Array<CMProduct>? = null
        private set
    var list_available_products: Array<CMProduct>? = null
        private set
}
