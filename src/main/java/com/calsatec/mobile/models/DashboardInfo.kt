/*
 * Groups dashboard results, product categories, total_saldo and location countries; every property
 * starts null and is read-only outside the class.
 */
package com.calsatec.mobile.models

class DashboardInfo {

    var result_list: Array<DashboardResults>? = null
        private set
    var list_products_category: Array<CMProduct>? = null
        private set
    var total_saldo: Double? = null
        private set
    var list_location_countries: Array<CMCountry>? = null
        private set
}
