package com.calsatec.mobile.constant

/**
 * Integer codes for verification state; no constant uses the value 2.
 */
object VerificationStatus {
    const val NotVerify = 0
    const val InProcess = 1
    const val CorrectVerification = 3
}
