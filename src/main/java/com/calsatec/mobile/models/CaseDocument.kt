package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A document entry of a verification case (case document, resource, receivers, officers,
 * licenses in VerificationCaseDetails). The app reads none of its fields, so Gson fills nothing
 * here; it only has to travel inside the Parcelable VerificationCaseDetails.
 */
@Parcelize
class CaseDocument : Parcelable
