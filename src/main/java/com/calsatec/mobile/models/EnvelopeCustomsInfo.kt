/*
 * Carries optional envelope customs data: a process flag, a phone number and two outgoing
 * declaration values.
 */
package com.calsatec.mobile.models

data class EnvelopeCustomsInfo (
    var customs_process_flag: Int? = null,
    val phone_number:String? = null,
    val custom_declaration_outgoing_01: Double? = null,
    val custom_declaration_outgoing_02: Double? = null
){
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var country_list: Array<CMCountry>? = null
        private set
}
