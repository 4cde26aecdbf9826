/*
 * Parcelable record of one term to accept; only confirmed_flag is var, so it alone can change
 * after creation.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AcceptTerm(
    val type: String? = null,
    val confirmed_text: String? = null,
    var confirmed_flag: Int? = null,
    val contract_template: String? = null,
    val message_sign_contract: String? = null
) : Parcelable
