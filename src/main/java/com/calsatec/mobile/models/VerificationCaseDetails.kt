/*
 * Parcelable bundle of a case's documents, address, postbox, countries and plain-text terms; each
 * field is nullable and defaults to null.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VerificationCaseDetails(
    val case_document: CaseDocument? = null,
    val case_resource: CaseDocument? = null,
    val customer_addresses: UserAddress? = null,
    val postbox: CMPostBox? = null,
    val countries: List<CMCountry>? = null,
    val term_condition: String? = null,
    val mail_receivers: List<CaseDocument>? = null,
    val officers: List<CaseDocument>? = null,
    val business_licenses: List<CaseDocument>? = null
) : Parcelable
