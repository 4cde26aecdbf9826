/*
 * Integer codes for postbox types; no constant uses the value 4.
 */
package com.calsatec.mobile.constant

object PostboxType {
    const val ZERO_TYPE = 0
    const val LITE_TYPE = 1
    const val STANDARD_TYPE = 2
    const val BUSINESS_TYPE = 3
    const val ENTERPRISE_TYPE = 5
}
