/*
 * Carries the single optional booking id for listing booking products.
 */
package com.calsatec.mobile.business.request

data class ListBookingProductsRequest(var booking_id: String? = null)
