package com.calsatec.mobile.business.request

/**
 * Body of api/save_case_verification and api/generate_pdf_document_with_sign: the case and its
 * task, and the drawn signature as a Base64 string. All fields are nullable with null defaults.
 */
data class SaveCaseVerificationRequest(
    var case_id: Int? = null,
    var base_taskname: String? = null,
    var signature: String? = null
)
