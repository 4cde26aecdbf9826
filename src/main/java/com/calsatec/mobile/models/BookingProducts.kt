/*
 * Booking summary whose properties can be set only inside the class, so outside code reads them;
 * all start as null.
 */
package com.calsatec.mobile.models

class BookingProducts {
    var list_booking_products: Array<CMProduct>? = null
        private set

    var gross_total: Double? = null
        private set

    var net_total: Double? = null
        private set

    var payment_method: String? = null
        private set

    var terms_condition: Array<AcceptTerm>? = null
        private set

    var customer_address: UserAddress? = null
        private set


}
