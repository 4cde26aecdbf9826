/*
 * Enum mapping each prepayment activity to a lowercase snake_case string, which callers read
 * through value rather than through the enum name.
 */
package com.calsatec.mobile.constant

enum class PrepaymentActivityType(val value : String) {
    CollectForwarding ( "collect_shipping" ),
    DirectForwarding (  "direct_shipping" ),
    ScanItem (  "scan_item" ),
    ScanEnvelope (  "scan_envelope" ),
    TenderCheck (  "tender_check" ),
    DepositBlock (  "deposit_block" ),
    Pickup (  "pickup" )
}
