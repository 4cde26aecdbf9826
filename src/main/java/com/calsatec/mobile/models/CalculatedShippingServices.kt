/*
 * Read-only holder of all service rates and the customer's address; both start null and the class
 * has no setters, so callers must handle null.
 */
package com.calsatec.mobile.models

class CalculatedShippingServices {
    private var allServicesRates: Array<ShippingDetails>? = null
    private var customers_address: UserAddress? = null
    fun getCustomers_address(): UserAddress? {
        return customers_address
    }

    fun getAllServicesRates(): Array<ShippingDetails>? {
        return allServicesRates
    }
}
