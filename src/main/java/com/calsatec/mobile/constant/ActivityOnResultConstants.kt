/*
 * Integer result codes grouped under one object, declared out of numeric order; the values are 2
 * to 8 plus 10, 11, 13 and 14, and no two are equal, so each code stands for one outcome.
 */
package com.calsatec.mobile.constant

object ActivityOnResultConstants {
    //result code
    const val UPDATE_STATUS = 2
    const val RE_CHECK_STATUS = 4
    const val LOAD_POSTBOX_CODE = 8
    const val UPDATED_ENVELOPE_CODE = 7
    const val ADD_PAYMENT_METHOD_CODE = 6
    const val UPDATE_ADDRESS_CODE = 5
    const val SETTING_ADD_POSTBOX = 3
    const val NOTIFICATION_CODE = 10
    const val CHANGE_SHIPPING_ADDRESS_REQUEST = 13
    const val CHANGE_SHIPPING_SERVICE_REQUEST = 14
    const val ADD_PAYPAL_PAYMENT_CODE = 11
}
