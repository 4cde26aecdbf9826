/*
 * Menu entry kinds numbered from 0 for OtherProduct to 15 for Logout with no gaps, giving sixteen
 * distinct values.
 */
package com.calsatec.mobile.constant

object LeftMenuItemType {
    const val OtherProduct = 0
    const val MailBox = 1
    const val Account = 2
    const val Invoices = 3
    const val Payment = 4
    const val Verification = 5
    const val PostboxSettings = 6
    const val Postboxes = 7
    const val Interface = 8
    const val Pricing = 9
    const val CalculateShipment = 10
    const val Terms = 11
    const val Imprint = 12
    const val OnlineSupport = 13
    const val FAQs = 14
    const val Logout = 15
}
