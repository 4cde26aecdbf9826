/*
 * Posts a JSON payment request to the backend in the background and turns the reply into a
 * BaseResponse for the callback. The caller passes the JSON body as the first argument and the
 * endpoint path as the last. onPreExecute shows a loading view, and doInBackground posts with the
 * payment id token header. onPostExecute hands the raw text to confirmResult, which dismisses the
 * view and reads "meta" for the message and status and "data" for an Adyen action and a
 * transaction id.
 */
package com.calsatec.mobile.business

import android.app.Activity
import android.os.AsyncTask
import android.os.Handler
import com.adyen.checkout.base.model.payments.response.Action
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.APIConstants
import com.calsatec.mobile.models.AdYenResponse
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMLoadingView
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class AdYenPaymentTask(
    private val activity: Activity,
    private val callback: (Boolean, BaseResponse?) -> Unit
) : AsyncTask<String, Void, String>() {

    /**
     * Set in doInBackground to the full address and read again in onPostExecute.
     */
    private var url: String? = null
    private val mediaType = MediaType.get("application/json; charset=utf-8")
    private val client = OkHttpClient()

    private val loadingDialogWrapper = CMLoadingView(activity)

    /**
     * Runs on the main thread, and the callback's boolean is true only when the parsed status
     * equals APIConstants.STATUS_SUCCESS.
     */
    private fun confirmResult(result: String?) {
        if (loadingDialogWrapper.isShowing) {
            loadingDialogWrapper.dismiss()
        }
        val jObject = CMCommonUtils.getJsonObjectFromString(result)
        if (jObject != null) {
            val responseModel = BaseResponse()
            if (jObject.has("meta")) {
                val meta = jObject.get("meta").asJsonObject
                val adyenResponse = Gson().fromJson(meta, AdYenResponse::class.java)
                // Set response codes
                val message = adyenResponse.messages?.firstOrNull()
                    ?: LanguageUtil.getString(R.string.unknown_error_msg)
                responseModel.message = message
                // A missing or non-numeric code such as "E12" gives null here, so the status falls
                // back to 1.
                val statusCode = adyenResponse.code?.toIntOrNull()
                responseModel.status = statusCode ?: 1
            }
            if (jObject.get("data") is JsonObject) {
                val data = jObject.get("data") as JsonObject
                if (data.has("action")) {
                    // The Adyen serializer takes an org.json object, so the Gson element is turned
                    // into text and parsed again. Setting redirect = 1 tells the caller that an
                    // action follows.
                    val action = Action.SERIALIZER.deserialize(JSONObject(data["action"].toString()))
                    responseModel.redirect = 1
                    responseModel.result = action
                }
                if (data.has("paymentTransactionId")) {
                    val transactionId = data.get("paymentTransactionId")?.asString
                    responseModel.invoice_payment_method_name = transactionId
                }
            }
            callback(responseModel.status == APIConstants.STATUS_SUCCESS, responseModel)
        } else {
            // Response has unknown issue return from backend
            val errorResponse = BaseResponse()
            errorResponse.message = LanguageUtil.getString(R.string.unknown_error_msg)
            callback(false, errorResponse)
        }
    }

    override fun doInBackground(vararg body: String): String? {
        var result: String? = null
        try {
            // With only one argument, first() and last() are the same string, so it serves as both
            // the path and the body.
            url = ConfigApp.BASE_URL + body.last()
            val postData = body.first()
            DebugLog.d("Payment URL $url")
            DebugLog.d("Payment Params $postData")
            val requestBody = RequestBody.create(mediaType, postData)
            val request = Request.Builder()
                .url(url!!)
                .addHeader("id-token", CMUserUtils.idTokenPayment!!)
                .post(requestBody)
                .build()
            client.newCall(request).execute().use { response ->
                result = response.body()?.string()
            }
        }catch(e: Exception) {
            e.printStackTrace()
            // Any exception leaves result null, and that null still reaches onPostExecute. The
            // dialog is posted to the UI thread because this code runs on a worker thread.
            activity.runOnUiThread { CMDialogUtil.showInformationDialog(activity, 0, e.localizedMessage ?: LanguageUtil.getString(R.string.unknown_error_msg), null) }
        }

        return result
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        DebugLog.d("Result: $result")
        if (url == "payment-service/payments") {
            confirmResult(result)
        } else {
            // Handler() binds to the calling thread's looper, which here is the main thread, so
            // confirmResult runs there about 100 ms later.
            val handler = Handler()
            handler.postDelayed({ confirmResult(result) }, 100)
        }
    }

    override fun onPreExecute() {
        loadingDialogWrapper.show()
    }

}
