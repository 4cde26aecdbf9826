/*
 * Enumerates activity kinds, each carrying a fixed integer from 1 for ScanEnvelope to 5 for
 * Pickup.
 */
package com.calsatec.mobile.constant

enum class CancelActivityType(val value: Int) {
    ScanEnvelope(1),
    ScanItem(2),
    DirectForwarding(3),
    CollectForwarding(4),
    Pickup(5)
}
