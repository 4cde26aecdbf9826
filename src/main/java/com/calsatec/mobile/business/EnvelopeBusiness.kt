/*
 * Wraps the envelope and mailbox endpoints, with no state kept between calls. Each function builds
 * a BaseBusiness from an endpoint path, a request, a result class and a callback, then starts it.
 * Most functions hand the caller's callback straight through. The list call instead passes a null
 * result class and its own callback, which turns the raw JsonObject into a CMEnvelope array plus a
 * total before calling the caller. viewScans uses download rather than execute.
 */
package com.calsatec.mobile.business

import android.app.Activity

import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.business.request.CheckEnvelopeCustomsRequest
import com.calsatec.mobile.business.request.EnvelopeRequest
import com.calsatec.mobile.business.request.LoadEnvelopeRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.EnvelopeCategory
import com.calsatec.mobile.models.EnvelopeCustomsInfo
import com.calsatec.mobile.utils.CMDialogUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

object EnvelopeBusiness {

    /**
     * The methodGet flag is set inside apply, so it is already in place when execute runs.
     */
    fun callAPIGetEnvelopeDetail(
        activity: Activity,
        request: EnvelopeRequest,
        callBack: (Boolean, BaseResponse?) -> Unit
    ) {
        BaseBusiness(
            activity, "api/envelope/detail", request,
            CMEnvelope::class.java, callBack
        ).apply {
            methodGet = true
        }.execute()
    }

    fun callAPIGetListEnvelopeCategories(
        activity: Activity,
        callBack: (Boolean, BaseResponse?) -> Unit
    ) {
        // This endpoint takes no parameters, so an empty BaseRequest is sent and results are typed
        // as EnvelopeCategory.
        BaseBusiness(
            activity, "api/envelope/get_envelope_category_list", BaseRequest(),
            EnvelopeCategory::class.java, callBack
        ).apply {
            methodGet = true
        }.execute()
    }

    /**
     * The raw result must be a JsonObject holding a "data" array and a "total" number. For
     * example, a result with 3 items in data and a total of 42 reaches the caller as an
     * Array<CMEnvelope> of 3, with code 42.
     */
    fun callAPIGetListEnvelopes(
        context: Activity,
        request: LoadEnvelopeRequest,
        callBack: (Boolean, BaseResponse?) -> Unit
    ) {
        BaseBusiness(
            context, "api/mailbox/load_envelope", request,
            null, { success: Boolean, response: BaseResponse? ->
                if (success) {
                    try {
                        val gson = Gson()
                        // This line is reached only on success, and the cast requires the result
                        // to be a JsonObject.
                        val dataJsonObject = response!!.result as JsonObject
                        val dataList = gson.fromJson(
                            dataJsonObject["data"],
                            Array<CMEnvelope>::class.java
                        )
                        // The total envelope count is passed back through the response code
                        response.code = dataJsonObject["total"].asInt
                        // The result is replaced by the typed array, so callers cast it to
                        // Array<CMEnvelope> rather than JsonObject.
                        response.result = dataList
                        callBack.invoke(success, response)

                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        CMDialogUtil.showInformationDialog(context, message = e.localizedMessage)
                        callBack.invoke(false, response)
                    }
                } else {
                    // A failed call is forwarded to the caller unchanged.
                    callBack.invoke(false, response)
                }
            }
        ).apply {
            methodGet = true
        }.execute()
    }

    fun checkCustomsDeclarationForEnv(
        context: Activity,
        request: CheckEnvelopeCustomsRequest,
        callBack: (Boolean, BaseResponse?) -> Unit
    ) {
        BaseBusiness.defaultExecute(
            context, "api/mailbox/check_declare_custom", request,
            EnvelopeCustomsInfo::class.java, callBack
        )
    }

    fun trash(
        activity: Activity,
        request: EnvelopeRequest,
        callBack: (Boolean, BaseResponse?) -> Unit
    ) {
        // This endpoint takes the same EnvelopeRequest type as the detail call.
        BaseBusiness.defaultExecute(activity, "api/mailbox/trash", request, null, callBack)
    }

    fun viewScans(context: Activity, url: String, filePath: String, showProcess: Boolean = false, result: (Boolean, BaseResponse?) -> Unit) {
        // No request is sent; the caller supplies the full url, and the file at filePath comes
        // from download instead of execute.
        val baseBusiness = BaseBusiness(context, url,null,null, result)
        baseBusiness.download(filePath, showProcess)
    }

}
