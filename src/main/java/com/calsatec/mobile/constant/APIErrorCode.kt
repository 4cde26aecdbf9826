/*
 * Names three numeric error codes; SessionInvalid equals APIConstants.STATUS_FAIL, 9999.
 */
package com.calsatec.mobile.constant

object APIErrorCode {
    const val SessionInvalid = 9999
    const val PrepaymentCode = 1033
    const val NeedTokenKey = 1103
}
