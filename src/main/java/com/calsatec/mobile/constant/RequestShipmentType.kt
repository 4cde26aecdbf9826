/*
 * Integer codes for the two shipment request kinds, direct and collect.
 */
package com.calsatec.mobile.constant

object RequestShipmentType {
    const val DirectShippingType = 1
    const val CollectShippingType = 2
}
