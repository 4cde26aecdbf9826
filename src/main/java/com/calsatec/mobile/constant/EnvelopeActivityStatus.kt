/*
 * Integer status codes 0 to 3 plus 6 for DECLARE_CUSTOMS; no constant takes 4 or 5.
 */
package com.calsatec.mobile.constant

object EnvelopeActivityStatus {
    const val PREPARING = 0
    const val DONE = 1
    const val PREPAYMENT = 2
    const val UNSUCCESSFULL = 3
    const val DECLARE_CUSTOMS = 6
}
