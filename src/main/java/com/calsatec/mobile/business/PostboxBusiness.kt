/*
 * Groups the postbox, location and onboarding booking calls, each pointing BaseBusiness at a
 * server path with an optional request and result class. Queries that must go out as GET build a
 * BaseBusiness, set methodGet inside apply, then call execute(). The current booking id is shared
 * through CMUserUtils.bookingProductId. orderProduct stores it from the server reply,
 * getBookingProducts and submitConfirmationProduct read it, and a successful submission clears it,
 * so an order has to succeed before listing or submitting makes sense. orderProduct also picks the
 * next screen from the activity's processType and the account's address-completion flags.
 */
package com.calsatec.mobile.business

import android.app.Activity
import android.content.Intent
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.business.request.ListBookingProductsRequest
import com.calsatec.mobile.business.request.SaveClevverProductRequest
import com.calsatec.mobile.business.request.SaveTermStatusRequest
import com.calsatec.mobile.business.request.SelectionProductRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.models.BookingProducts
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.CMProductPrice
import com.calsatec.mobile.models.LegalAddressInfo
import com.calsatec.mobile.utils.CMUserUtils
import com.google.gson.JsonObject

object PostboxBusiness {
    /**
     * Opens the address form of the given address type as part of the registration process
     */
    private fun goToAddress(activity: BaseActivity<*>, addressType: Int) {
        val intent = Intent(activity, SaveUserAddressActivity::class.java)
        // The extra keys are literal strings, so whatever reads these extras has to use exactly
        // the same text.
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.Registration)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", addressType)
        activity.startActivity(intent)
    }

    /**
     * Get postboxes that user selected
     */
    fun getListUserPostboxes(context: Activity, result: ((success: Boolean, response: BaseResponse?) -> Unit)) {
        BaseBusiness.defaultExecute(context = context, businessPath = "api/get_all_postboxes_by_customer", cls = CMPostBox::class.java, callBack = result)
    }

    /**
     * Get list postboxes that clevver mail have
     */
    fun getLocationPostboxes(context: Activity, result: ((success: Boolean, response: BaseResponse?) -> Unit)) {
        BaseBusiness.defaultExecute(
                context = context,
                businessPath = "api/all_postbox_locations",
                cls = CMLocation::class.java,
                callBack = result)
    }

    /**
     * Get the booking products of the current booking that wait for confirmation
     */
    fun getBookingProducts(context: Activity, result: ((success: Boolean, response: BaseResponse?) -> Unit)) {
        // The booking id is read at call time, so it reflects the last successful orderProduct, or
        // null after a successful submitConfirmationProduct.
        val param = ListBookingProductsRequest(booking_id = CMUserUtils.bookingProductId)
        BaseBusiness(
                context = context, businessPath = "api/onboarding/get_list_confirmation_booking_product",
                request = param, cls = BookingProducts::class.java,
                callBack = result
        ).apply {
            this.methodGet = true
        }.execute()
    }

    /**
     * This and the next two calls name no result class and forward the caller's callback
     * unchanged.
     */
    fun saveTerm(context: Activity, request: SaveTermStatusRequest, result: ((success: Boolean, response: BaseResponse?) -> Unit)) {
        BaseBusiness.defaultExecute(context = context, businessPath = "api/save_term_condition_status", request = request, callBack = result)
    }

    fun saveSelectionProduct(context: Activity, request: SelectionProductRequest, result: (success: Boolean, response: BaseResponse?) -> Unit) {
        BaseBusiness.defaultExecute(context = context, businessPath = "api/save_selection_product_register", request = request, callBack = result)
    }

    fun deleteProduct(context: Activity, request: SaveClevverProductRequest, result: (success: Boolean, response: BaseResponse?) -> Unit) {
        BaseBusiness.defaultExecute(context = context, businessPath = "api/delete_confirmation_product", request = request, callBack = result)
    }

    fun getRegistrationAddressInfo(context: Activity, request: SaveClevverProductRequest, result: ((success: Boolean, response: BaseResponse?) -> Unit)) {
        // Sent as GET and converted to LegalAddressInfo; it takes the same
        // SaveClevverProductRequest type used for pricing, deletion and ordering.
        BaseBusiness(
                context = context, businessPath = "api/onboarding/get_locations_legal_address",
                request = request, cls = LegalAddressInfo::class.java,
                callBack = result
        ).apply {
            this.methodGet = true
        }.execute()
    }

    fun getPriceOfLegalAddress(context: Activity, request: SaveClevverProductRequest, result: (success: Boolean, response: BaseResponse?) -> Unit) {
        BaseBusiness(context = context, businessPath = "api/onboarding/get_list_pricing_booking_product",
                request = request, cls = CMProductPrice::class.java,
                callBack = result).apply {
            this.methodGet = true
        }.execute()
    }

    /**
     * Takes no callback. Its only effect is on success, where it stores the booking id and moves
     * the activity on. A failed call does nothing further here.
     */
    fun orderProduct(activity: BaseActivity<*>, request: SaveClevverProductRequest) {
        BaseBusiness.defaultExecute(activity, businessPath = "api/onboarding/order_booking_product", request = request, callBack = { success: Boolean, response: BaseResponse? ->
            if (success) {
                // The reply's result must be a JsonObject holding "booking_id". Its string value
                // becomes the booking id later read by getBookingProducts and
                // submitConfirmationProduct.
                CMUserUtils.bookingProductId = (response!!.result as JsonObject).get("booking_id").asString
                // Registration checks invoicing before shipping. Invoicing 1 and shipping 0 opens
                // address type 1. Invoicing 0 opens type 2 whatever shipping holds. Both 1 goes on
                // to product confirmation. A null accountStatus fails the == 1 test, so it opens
                // type 2.
                when (activity.processType) {
                    SetupProcessType.Registration -> {
                        if (CMUserUtils.accountStatus?.invoicing_address_completed == 1) {
                            if (CMUserUtils.accountStatus?.shipping_address_completed == 1) {
                                activity.startConfirmProduct(SetupProcessType.Registration)
                            } else {
                                // shipping address
                                goToAddress(activity, 1)
                            }
                        } else {
                            // invoicing address
                            goToAddress(activity, 2)
                        }
                    }
                    // Adding a new product skips both address checks and goes straight to
                    // confirmation.
                    SetupProcessType.AddNew -> {
                        activity.startConfirmProduct(SetupProcessType.AddNew)
                    }
                    else -> {
                        // Any other process type hands RESULT_OK back to the calling screen and
                        // closes this one.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                }
            }
        })
    }

    fun submitConfirmationProduct(context: Activity, isShowProcess: Boolean, result: ((success: Boolean, response: BaseResponse?) -> Unit)) {
        // The stored booking id is sent as the request body, and isShowProcess is forwarded as
        // execute's isShow flag.
        BaseBusiness(
                context, businessPath = "api/onboarding/submit_order_product",
                request = ListBookingProductsRequest(booking_id = CMUserUtils.bookingProductId),
                callBack = { success, response ->
                    if (success) {
                        // The id is cleared only on success and before result is invoked. A failed
                        // submission therefore keeps the id for another attempt, while a
                        // successful one already sees null inside the callback.
                        CMUserUtils.bookingProductId = null
                    }
                    result.invoke(success, response)
                }).execute(isShow = isShowProcess)
    }
}
