/*
 * Downloads a file through Volley and decides on delivery whether the raw bytes are a server error
 * message or file content. Params and optional BaseBusiness headers go out with the request, and
 * the body passes through parsing unchanged. deliverResponse then either shows a message dialog
 * and calls the listener with false, or saves the bytes to filePath and calls it with true and
 * that path as result.
 */
package com.calsatec.mobile.business.request

import android.content.Context
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.DebugLog
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset

class InputStreamVolleyRequest : Request<ByteArray> {
    private var mParams: Map<String, String>
    private var mListener: ((Boolean, BaseResponse) -> Unit)
    private var context: Context?
    private val filePath: String?
    private var isShowHeader: Boolean = true

    constructor(
        context: Context? = null,
        filePath: String? = null,
        method: Int,
        mUrl: String,
        mParams: Map<String, String>,
        isShowHeader: Boolean = true,
        errorListener: Response.ErrorListener,
        mListener: (Boolean, BaseResponse) -> Unit
    ) : super(method, mUrl, errorListener) {
        this.mListener = mListener
        this.mParams = mParams
        this.context = context
        this.isShowHeader = isShowHeader
        this.filePath = filePath
    }

    override fun getParams(): Map<String, String> {
        return mParams
    }

    override fun getHeaders(): Map<String, String> {
        // BaseBusiness headers are sent only when isShowHeader is true; otherwise no headers are
        // added.
        return if (isShowHeader) BaseBusiness.getHeaderParams() else HashMap()
    }


    override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun deliverResponse(response: ByteArray?) {
        try {
            // A body that is plain text or JSON is an error message; anything else is the file content
            response?.let {
                val data = response.toString(Charset.defaultCharset())
                DebugLog.d("Response data 2: ${data}")
                // Only the exact text "file not found" is shown as it is; any other body must
                // parse as JSON, and a binary body throws here into the catch.
                val dataString = when (data) {
                    "file not found" -> data
                    else -> Gson().fromJson(data, BaseResponse::class.java).message
                }
                CMDialogUtil.showInformationDialog(context!!, message = dataString)
                mListener(false, BaseResponse())
            }
        } catch (e: Exception) {
            // Any exception above, including one from a null context, leads here: the bytes are
            // written to filePath, and a failed write reports false instead.
            try {
                val f = File(filePath!!)
                val foutput = FileOutputStream(f)
                foutput.write(response!!)
                foutput.close()
                val baseResponse = BaseResponse()
                baseResponse.result = filePath
                mListener(true, baseResponse)
            } catch (e: Exception) {
                e.printStackTrace()
                mListener(false, BaseResponse())
            }
        }
    }
}
