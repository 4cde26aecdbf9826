/*
 * Wraps the customer-account endpoints used by screens. Each function sends a request through
 * BaseBusiness and hands a success flag plus the BaseResponse back to the caller's callback. Calls
 * that pass a model class leave parsing to BaseBusiness. getListInterfaces and getUserAddress pass
 * no model class, so they convert the raw Gson tree themselves and then replace result.result with
 * typed objects. getUserInformation also caches the parsed customer in CMUserUtils before the
 * callback runs, and parse failures in the manual parsers show an information dialog on the given
 * activity and report failure.
 */
package com.calsatec.mobile.business

import android.app.Activity
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.models.CMInterfaceCloud
import com.calsatec.mobile.models.CMOpenBalance
import com.calsatec.mobile.models.CardPayment
import com.calsatec.mobile.models.CustomerInfo
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

object UserSettingBusiness {

    fun getUserInformation(context: Activity, callBack: (success: Boolean, response: BaseResponse?) -> Unit) {
        BaseBusiness.defaultExecute(context, "api/get_customer_info", null, CustomerInfo::class.java) { success, response ->
            if (success) {
                // On success the response is taken as non-null and its result as an already parsed
                // CustomerInfo, because CustomerInfo was passed as the model class.
                val customerInfo = response!!.result as CustomerInfo
                // The customer is cached before the callback, so a screen that reads
                // CMUserUtils.customerInfo inside it sees the fresh value. On failure the
                // previously cached customer is left untouched.
                CMUserUtils.customerInfo = customerInfo.customer
            }
            // call back result for screen
            callBack(success, response)
        }
    }

    fun getCardList(context: Activity, result: (Boolean, BaseResponse?) -> Unit) {
        // This call sends an empty BaseRequest rather than null and forwards the callback
        // unchanged, so the result arrives as BaseBusiness parsed it with CardPayment.
        BaseBusiness.defaultExecute(context, "api/get_cards_list", BaseRequest(),
                CardPayment::class.java, result)
    }

    fun listForwardingAddress(context: Activity, result: (Boolean, BaseResponse?) -> Unit) {
        BaseBusiness.defaultExecute(context, "api/get_list_address_customer", null,
                UserAddress::class.java, result)
    }

    /**
     * Shows a dialog when the list of cloud services cannot be parsed.
     * **/
    fun getListInterfaces(activity:Activity, callBack: (success: Boolean, response: BaseResponse?) -> Unit) {
        val apiPath = "api/list_interface"
        val request = BaseRequest()
        // The call is built directly and started with execute() without a model class, so
        // result.result holds the raw JSON tree that is parsed below.
        BaseBusiness(
                activity, apiPath, request) { success, result ->
            if (success) {
                try {
                    val gson = Gson()
                    val element = result!!.result
                    // The list starts empty, so a non-object body, a missing list_cloud_services
                    // key or a non-array value all yield an empty array rather than null.
                    var listInterface: Array<CMInterfaceCloud> = arrayOf()
                    (element as? JsonObject)
                            ?.get("list_cloud_services")
                            ?.let { jsonCloudService ->
                                if (jsonCloudService is JsonArray) {
                                    listInterface = gson.fromJson(jsonCloudService, Array<CMInterfaceCloud>::class.java)
                                }
                            }
                    // The raw JSON is replaced with the typed array, so the caller can cast
                    // result.result to Array<CMInterfaceCloud>.
                    result.result = listInterface
                    callBack(success, result)

                } catch (e : JsonSyntaxException) {
                    e.printStackTrace()
                    CMDialogUtil.showInformationDialog(activity, message = e.localizedMessage)
                    // The unchanged response is returned with false after the dialog, so the
                    // screen only has to handle the failure flag.
                    callBack(false, result)
                }
            } else {
                callBack(false, result)
            }
        }.execute()
    }

    fun getUserAddress(activity:Activity, callBack: (success: Boolean, response: BaseResponse?) -> Unit) {
        // Passing null as the model class leaves result.result as a JSON object, which the block
        // below splits into an invoice address and a forward address.
        BaseBusiness.defaultExecute(
            activity,
            "api/get_all_addresses_by_customer",
            null,
            null
        ) { success, result ->
            if (success) {
                try {
                    val gson = Gson()
                    val element = result!!.result
                    val jsonObject = element as JsonObject

                    // get returns null for an absent key, and the is JsonObject check turns that,
                    // as well as a JSON null, into a null address.
                    var userAddressInvoice = jsonObject.get("customer_invoice_address")
                        .let { jsonElement ->
                            if (jsonElement is JsonObject) {
                                gson.fromJson(jsonElement, UserAddress::class.java)
                            } else {
                                null
                            }
                        }

                    var userAddressForward = jsonObject.get("customer_forward_address")
                        .let { jsonElement ->
                            if (jsonElement is JsonObject) {
                                val address = gson.fromJson(jsonElement, UserAddress::class.java)
                                // The raw id of the forward object is copied into
                                // shipping_address_id. When there is no id field, the value parsed
                                // by Gson is kept.
                                jsonElement.get("id").let {
                                    if (it != null) {
                                        address.shipping_address_id = it.asInt
                                    }
                                }
                                address
                            } else {
                                null
                            }
                        }

                    // merge the forward address into the invoice address, or use it alone
                    var userAddress = userAddressInvoice
                    // When an invoice address exists, every shipment field is overwritten from the
                    // forward address, so a missing forward address clears them all. For example,
                    // an invoice address with no forward address gives shipment_city,
                    // shipping_address_id and the other shipment fields set to null.
                    if (userAddress != null) {
                        userAddress.shipment_address_name = userAddressForward?.shipment_address_name
                        userAddress.shipment_company = userAddressForward?.shipment_company
                        userAddress.shipment_city = userAddressForward?.shipment_city
                        userAddress.shipment_country = userAddressForward?.shipment_country
                        userAddress.shipment_street = userAddressForward?.shipment_street
                        userAddress.shipment_postcode = userAddressForward?.shipment_postcode
                        userAddress.shipment_region = userAddressForward?.shipment_region
                        userAddress.shipment_phone_number = userAddressForward?.shipment_phone_number
                        userAddress.shipment_country_name = userAddressForward?.shipment_country_name
                        userAddress.shipping_address_id = userAddressForward?.shipping_address_id
                    } else if (userAddressForward != null) {
                        // Without an invoice address the forward address is used alone. With
                        // neither address, result.result becomes null.
                        userAddress = userAddressForward
                    }
                    result.result = userAddress
                    // Success is reported even when both addresses were absent, so callers must
                    // handle a null result.
                    callBack(true, result)

                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    CMDialogUtil.showInformationDialog(activity, message = e.localizedMessage)
                    callBack(false, result)
                }
            } else {
                callBack(false, result)
            }
        }
    }

    fun getOpenBalance(context: Activity, result: (Boolean, BaseResponse?) -> Unit) {
        // The callback is forwarded unchanged, and parsing into CMOpenBalance is left to
        // BaseBusiness.
        BaseBusiness.defaultExecute(
                context, "api/get_open_balance", null,
                CMOpenBalance::class.java, result)
    }
}
