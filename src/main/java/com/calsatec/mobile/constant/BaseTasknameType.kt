/*
 * String keys for verification task names, held as compile-time constants and set apart from one
 * another only by their text. The strings mix lower and upper case, as in PS1583 and CMRA, so any
 * equality check against them has to match the case exactly. GENERAL_CMRA stands apart from the
 * rest after a blank line.
 */
package com.calsatec.mobile.constant

object BaseTasknameType {
    const val PERSONAL_VERIFICATION = "verification_personal_identification"
    const val COMPANY_VERIFICATION_HMS = "verification_company_identification_hard"
    const val COMPANY_VERIFICATION_SMS = "verification_company_identification_soft"
    const val COMPANY_VERIFICATION_E_MS = "company_verification_E_MS"
    const val POWER_OF_ATTORNEY = "verification_power_of_attorney"
    const val USPS1583_VERIFICATION = "verification_special_form_PS1583"
    const val CALIFORNIA_MAILBOX = "verification_california_mailbox"
    const val PROOF_OF_ADDRESS = "proof_of_address_MS"
    const val DUBAI_VERIFICATION = "dubai_verification"
    const val TC_CONTRACT = "TC_contract_MS"

    const val GENERAL_CMRA = "verification_General_CMRA"
}
