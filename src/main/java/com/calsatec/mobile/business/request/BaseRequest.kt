package com.calsatec.mobile.business.request

import com.calsatec.mobile.utils.CMUserUtils

/**
 * The default calls CMUserUtils.email on every construction, so each request takes the email
 * current at that moment.
 */
open class BaseRequest(
    var email: String? = CMUserUtils.email
)
