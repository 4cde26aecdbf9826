/*
 * Carries product, country, paging and enquiry filters, each of which defaults to null.
 */
package com.calsatec.mobile.business.request

class DashboardRequest(
    var product_id: Int? = null,
    var country_id: Int? = null,
    var rows: Int? = null,
    var page: Int? = null,
    var enquiry: String? = null
){
}
