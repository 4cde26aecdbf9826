/*
 * Two marking kinds, each carrying the lowercase string collect or pickup.
 */
package com.calsatec.mobile.constant

enum class MarkCollectType(val value: String) {
    Collect("collect"),
    Pickup("pickup")
}
