/*
 * Handles the end of an envelope download. On success, it shows the PDF saved at fullPath in
 * pdfView. Once that PDF loads, it stores the path in shared preferences under key and hides the
 * progress bar. If the file is missing or fails to render, it calls hiddenProgress with textView.
 * On failure, it hides the activity's two progress views.
 */
package com.calsatec.mobile.activities

import android.widget.ProgressBar
import android.widget.TextView
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.SharedPrefUtils
import com.github.barteksc.pdfviewer.PDFView
import java.io.File

class EnvelopeDetailsDownloadCallback(
    private val activity: EnvelopeDetailsActivity,
    private val fullPath: String,
    private val pdfView: PDFView?,
    private val key: String, private val progressBar: ProgressBar, private val textView: TextView
) : Function2<Boolean, BaseResponse?, Unit> {
    override fun invoke(success: Boolean, response: BaseResponse?) {
        if (success) {
            val _fullPath: String = fullPath
            DebugLog.d("fullPath: ".plus(_fullPath))
            val file: File = File(_fullPath)
            if (file.exists()) {
                // Assumes pdfView is non-null whenever the downloaded file exists.
                pdfView!!.setHidden(false)
                pdfView.fromFile(file)
                    .onLoad() {
                        // The path is saved only after the PDF has rendered, so a file that fails
                        // to load is not recorded.
                        SharedPrefUtils.putString(key, _fullPath)
                        activity.hiddenProgress(pdfView, progressBar, null)
                    }
                    .onError() { t: Throwable? ->
                        DebugLog.d("Got Error PDF")
                        pdfView.setHidden(true)
                        activity.hiddenProgress(pdfView, progressBar, textView)
                    }
                    .load()
            } else {
                activity.hiddenProgress(pdfView, progressBar, textView)
            }
        } else {
            // The failure path hides the activity's own progress views instead of the passed
            // progressBar.
            activity.binding.itemProgress.setHidden(true)
            activity.binding.envelopeProgress.setHidden(true)
        }
    }
}
