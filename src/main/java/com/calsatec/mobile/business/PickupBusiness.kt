/*
 * Wraps the pickup server calls in one stateless object. Each method hands a PickupRequest and a
 * path to BaseBusiness and reports back through the same (success, response) callback. Two methods
 * parse the raw JsonObject result themselves with Gson and replace response.result with typed data
 * before forwarding it. The other two leave the result to BaseBusiness. On a JSON syntax failure
 * the parsing methods show the message in a dialog and report false.
 */
package com.calsatec.mobile.business

import android.app.Activity
import com.calsatec.mobile.business.request.PickupRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

object PickupBusiness {
    fun getListLocationByCustomer(activity: Activity, request: PickupRequest, callBack: ((success: Boolean, response: BaseResponse?) -> Unit)) {
        // On success the raw result is read as a JsonObject whose "locations" member becomes
        // Array<CMLocation>, written back into response.result so callers get typed locations
        // instead of JSON.
        BaseBusiness.defaultExecute(activity, businessPath = "api/get_list_location_by_customer", request = request, callBack = { success, response ->
            if (success) {
                try {
                    val gson = Gson()
                    response!!.result = gson.fromJson<Array<CMLocation>>(
                            (response.result as JsonObject).get("locations"),
                            Array<CMLocation>::class.java
                    )
                    callBack.invoke(true, response)
                } catch (ex: JsonSyntaxException) {
                    ex.printStackTrace()
                    CMDialogUtil.showInformationDialog(context = activity, message = ex.localizedMessage)
                    // Only JsonSyntaxException is caught, and the callback then receives false
                    // with the response whose result is still the raw JsonObject.
                    callBack.invoke(false, response)
                }
            } else {
                callBack.invoke(false, response)
            }
        })
    }

    fun getListPostboxesAllowPickup(activity: Activity, request: PickupRequest, callBack: ((success: Boolean, response: BaseResponse?) -> Unit)) {
        // Postboxes are keyed in the result by the current customer's code, so
        // CMUserUtils.accountStatus must already be set when this callback runs.
        BaseBusiness.defaultExecute(activity, businessPath = "api/get_list_postbox_by_customer", request = request, callBack = { success, response ->
            if (success) {
                try {
                    val gson = Gson()
                    val postboxes = gson.fromJson<Array<CMPostBox>>(
                            (response!!.result as JsonObject).get(CMUserUtils.accountStatus!!.customer_code),
                            Array<CMPostBox>::class.java
                    )

                    // Keeps only entries whose allow_pickup_process_flag is 1; flags [1, 0, 1]
                    // leave two postboxes, and response.result becomes a List rather than the
                    // parsed array.
                    val result = postboxes.filter { it.allow_pickup_process_flag == 1 }
                    response.result = result
                    callBack.invoke(true, response)
                } catch (ex: JsonSyntaxException) {
                    ex.printStackTrace()
                    CMDialogUtil.showInformationDialog(context = activity, message = ex.localizedMessage)
                    callBack.invoke(false, response)
                }
            } else {
                callBack.invoke(false, response)
            }
        })
    }

    fun submitRequestPickup(activity: Activity, request: PickupRequest, callBack: ((success: Boolean, response: BaseResponse?) -> Unit)) {
        // No result class is named, unlike the item query below, so the callback is passed
        // straight through.
        BaseBusiness.defaultExecute(activity, businessPath = "api/mailbox/pickup", request = request, cls = null, callBack = callBack)
    }

    fun getListItemsPickupInPostboxes(activity: Activity, request: PickupRequest, callBack: ((success: Boolean, response: BaseResponse?) -> Unit)) {
        // Built directly instead of through defaultExecute because methodGet has to be switched on
        // before execute(); CMEnvelope is the expected result class.
        val business = BaseBusiness(context = activity, businessPath = "api/mailbox/get_list_items_pickup", request = request, cls = CMEnvelope::class.java, callBack = callBack)
        business.methodGet = true
        business.execute()
    }
}
