/*
 * Enum tying each scan request kind to its lowercase string value.
 */
package com.calsatec.mobile.constant

enum class RequestScanType(val value : String) {
    Envelope ("envelope"),
    Item ("item")
}
