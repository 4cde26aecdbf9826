/*
 * Device and push IDs start null; platform defaults to the fixed string "android".
 */
package com.calsatec.mobile.business.request

class RegisterDeviceRequest {
    var mobile_device_id: String? = null
    var push_id: String? = null
    var platform: String = "android"
}
