/*
 * Search and paging options for loading envelopes, defaulting to p 0, fullTextSearchFlag 0 and
 * limit 18.
 */
package com.calsatec.mobile.business.request

data class LoadEnvelopeRequest(
    var customer_id: Int? = null,
    var search_type: Int? = null,
    var p: Int = 0,
    var fullTextSearchFlag: Int = 0,
    var fullTextSearchValue: String? = null,
    var start: Int? = null,
    var limit: Int = 18
)
