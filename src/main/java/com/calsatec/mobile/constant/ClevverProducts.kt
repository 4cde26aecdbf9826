/*
 * Integer product identifiers: 1 to 5 run consecutively, then ClevverAddress jumps to 13.
 */
package com.calsatec.mobile.constant

object ClevverProducts {
    const val CalsaTec = 1
    const val ClevverNumber = 2
    const val ClevverOffice = 3
    const val ClevverCompany = 4
    const val ClevverBanking = 5
    const val ClevverAddress = 13
}
