/*
 * Asks the backend for the state of one payment and reports it through the callback. The payment
 * id is the single argument. doInBackground sends a GET to payment-service/payments/<id> with the
 * payment id token header. onPostExecute passes the reply to confirmResult, which dismisses the
 * loading view shown in onPreExecute and reads data.status.
 */
package com.calsatec.mobile.business

import android.app.Activity
import android.os.AsyncTask
import android.os.Handler
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMLoadingView
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request

class CheckAdYenPayment(
    private val activity: Activity,
    private val callback: (Boolean, BaseResponse?) -> Unit
) : AsyncTask<String, Void, String>() {

    private var url: String? = null
    private val mediaType = MediaType.get("application/json; charset=utf-8")
    private val client = OkHttpClient()

    private val loadingDialogWrapper = CMLoadingView(activity)

    /**
     * The second argument tells failures apart. It is null for an "error" status or a missing data
     * object, an empty BaseResponse for any other status, and a BaseResponse carrying the unknown
     * error message when no JSON object is obtained.
     */
    private fun confirmResult(result: String?) {
        if (loadingDialogWrapper.isShowing) {
            loadingDialogWrapper.dismiss()
        }
        val jObject = CMCommonUtils.getJsonObjectFromString(result)
        if (jObject != null) {
            val data = jObject.get("data") as? JsonObject
            if (data != null) {
                val status = data.get("status").asString
                // Matching ignores case, so "SUCCESS" becomes "success" and gives callback(true,
                // null), while a status such as "Pending" falls to else.
                when(status.lowercase()) {
                    "success" -> {
                        callback(true, null)
                    }
                    "error" -> {
                        callback(false, null)
                    }
                    else -> {
                        callback(false, BaseResponse())
                    }
                }

            } else {
                callback(false, null)
            }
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
            // The same argument serves as the path segment and, below, only in the log line; the
            // request sends no body.
            url = ConfigApp.BASE_URL + "payment-service/payments/" + body.first()
            val postData = body.first()
            DebugLog.d("Payment URL $url")
            DebugLog.d("Payment Params $postData")

            val request = Request.Builder()
                .url(url!!)
                .addHeader("id-token", CMUserUtils.idTokenPayment!!)
                .get()
                .build()
            client.newCall(request).execute().use { response ->
                result = response.body()?.string()
            }
        }catch(e: Exception) {
            e.printStackTrace()
            activity.runOnUiThread { CMDialogUtil.showInformationDialog(activity, 0, e.localizedMessage ?: LanguageUtil.getString(R.string.unknown_error_msg), null) }
        }

        // Null when the request failed or the body was missing.
        return result
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        DebugLog.d("Result: $result")
        if (url == "payment-service/payments") {
            confirmResult(result)
        } else {
            val handler = Handler()
            // onPostExecute runs on the main thread, so Handler() takes its looper and
            // confirmResult runs about 100 ms later.
            handler.postDelayed({ confirmResult(result) }, 100)
        }
    }

    override fun onPreExecute() {
        loadingDialogWrapper.show()
    }

}
