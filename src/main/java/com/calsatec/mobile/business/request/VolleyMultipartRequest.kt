package com.calsatec.mobile.business.request

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLConnection
import java.nio.charset.Charset

/**
 * Volley request that posts a multipart/form-data body: every entry of getParams() as a text
 * part, then every entry of getByteData() as a file part named by its key. Subclasses supply the
 * files by overriding getByteData() or by calling setByteData(). The response body is handed to
 * the listener as text.
 */
open class VolleyMultipartRequest(
    method: Int,
    url: String,
    private val mListener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : Request<String>(method, url, errorListener) {

    /**
     * One boundary per request. It must not occur inside any part's bytes, or the server would
     * split the body there.
     */
    private val boundary = "apiclient-" + System.currentTimeMillis()
    private var mByteData: Map<String, DataPart>? = null

    /**
     * A file to upload: its name as sent in the part header, and its bytes.
     */
    class DataPart(val fileName: String?, val content: ByteArray)

    /**
     * The file parts, keyed by form field name; null when nothing was set.
     */
    protected open fun getByteData(): Map<String, DataPart>? {
        return mByteData
    }

    protected open fun setByteData(value: Map<String, DataPart>?) {
        mByteData = value
    }

    override fun getBodyContentType(): String {
        return "multipart/form-data;boundary=$boundary"
    }

    override fun getBody(): ByteArray? {
        val bos = ByteArrayOutputStream()
        val dos = DataOutputStream(bos)
        try {
            // Volley's getParams() returns null unless a subclass overrides it, hence the null
            // check.
            val textParams = params
            if (!textParams.isNullOrEmpty()) {
                // Text values use paramsEncoding, which is UTF-8 unless overridden; the part
                // headers are always written as UTF-8.
                textParse(dos, textParams, paramsEncoding)
            }
            val data = getByteData()
            if (!data.isNullOrEmpty()) {
                dataParse(dos, data)
            }
            // The closing delimiter has two trailing hyphens, for example
            // "--apiclient-1700000000000--\r\n". It is written even when there are no parts.
            writeString(dos, "$TWO_HYPHENS$boundary$TWO_HYPHENS$LINE_END")
            return bos.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        val parsed = try {
            // The charset is taken from the response's Content-Type header; Volley falls back to
            // ISO-8859-1 when there is none.
            String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)))
        } catch (e: UnsupportedEncodingException) {
            String(response.data)
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun deliverResponse(response: String) {
        mListener.onResponse(response)
    }

    private fun textParse(dos: DataOutputStream, params: Map<String, String>, encoding: String) {
        try {
            for ((key, value) in params) {
                writeString(dos, "$TWO_HYPHENS$boundary$LINE_END")
                // Each part is the boundary line, its headers, a blank line, then the value and
                // CRLF.
                writeString(dos, "Content-Disposition: form-data; name=\"$key\"$LINE_END")
                writeString(dos, LINE_END)
                dos.write(value.toByteArray(Charset.forName(encoding)))
                writeString(dos, LINE_END)
            }
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("Encoding not supported: $encoding", e)
        }
    }

    private fun dataParse(dos: DataOutputStream, data: Map<String, DataPart>) {
        for ((key, part) in data) {
            writeString(dos, "$TWO_HYPHENS$boundary$LINE_END")
            writeString(dos, "Content-Disposition: form-data; name=\"$key\"; filename=\"${part.fileName}\"$LINE_END")
            // Guessed from the file extension, for example "sign.png" gives image/png. An unknown
            // extension or a null name gives application/octet-stream.
            val type = part.fileName?.let { URLConnection.guessContentTypeFromName(it) } ?: "application/octet-stream"
            writeString(dos, "Content-Type: $type$LINE_END")
            writeString(dos, LINE_END)
            // The bytes are written unchanged, with no encoding.
            dos.write(part.content)
            writeString(dos, LINE_END)
        }
    }

    private fun writeString(dos: DataOutputStream, text: String) {
        dos.write(text.toByteArray(Charsets.UTF_8))
    }

    companion object {
        private const val TWO_HYPHENS = "--"
        private const val LINE_END = "\r\n"
    }
}
