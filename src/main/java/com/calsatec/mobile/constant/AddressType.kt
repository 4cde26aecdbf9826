/*
 * Numbers three address kinds from 1 to 3: forwarding, invoicing and alternate.
 */
package com.calsatec.mobile.constant

object AddressType {
    //addressType
    const val FORWARDING_ADDRESS = 1
    const val INVOICING_ADDRESS = 2
    const val ALTERNATE_ADDRESS = 3
}
