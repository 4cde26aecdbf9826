/*
 * Carries the nullable fields for a postbox name change. Each field defaults to null, so callers
 * can set only some of them.
 */
package com.calsatec.mobile.business.request

data class ChangePostboxNameRequest(

    var postbox_id: Int? = null,
    var location_available_id: Int? = null,
    var postbox_name: String? = null,
    var address_name: String? = null,
    var address_company_name: String? = null,
    var postbox_type: Int? = null,
    var contract_term: String? = null

)
