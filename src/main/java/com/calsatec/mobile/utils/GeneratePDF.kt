/*
 * Builds one PDF from a set of image files on a background thread, one A4 page per image, while a
 * loading dialog that cannot be cancelled is shown. onPreExecute opens the dialog. doInBackground
 * writes the pages and wraps either the output file or the thrown exception in an AsyncTaskResult.
 * onPostExecute then closes the dialog and hands the outcome to the callback on the UI thread.
 * Each page is upright or landscape to match the image's pixel bounds, and the image is scaled to
 * fit and centred on it.
 */
package com.calsatec.mobile.utils

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.widget.Toast

import com.calsatec.mobile.R
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.views.CMLoadingView
import com.itextpdf.io.image.ImageDataFactory
import com.itextpdf.kernel.geom.PageSize
import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.kernel.pdf.PdfWriter
import com.itextpdf.layout.Document
import com.itextpdf.layout.element.Image

import java.io.File

// Takes image files, publishes the index and name of each file in progress, and yields the generated PDF file.
class GeneratePDF(val activity: Activity, private val callback: (isOK: Boolean, data: BaseResponse?) -> Unit) : AsyncTask<File, String, AsyncTaskResult<File>>() {
    /**
     * Made non-cancelable, so only onPostExecute closes it.
     */
    private val loadingDialogWrapper: CMLoadingView = CMLoadingView(activity).also { it.setCancelable(false) }

    override fun onPreExecute() {
        loadingDialogWrapper.show(LanguageUtil.getString(R.string.generating_pdf))
    }

    //return the image size WIDTH, HEIGHT
    private fun getImageSize(filePath: String): IntArray {
        val options = BitmapFactory.Options()
        // Get the widths and heights without loading into memory
        options.inJustDecodeBounds = true
        // No bitmap is returned; only outWidth and outHeight are filled, and they stay -1 if the
        // file cannot be decoded.
        BitmapFactory.decodeFile(filePath, options)
        return intArrayOf(options.outWidth, options.outHeight)
    }

    private fun getOutputFile(file: File): File {
        try {
            if (file.exists()) {
                // Clears any earlier PDF at the fixed path so the writer starts a new file; a
                // failed delete is only printed, and the same File is returned anyway.
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return file
    }

    override fun doInBackground(vararg filePath: File): AsyncTaskResult<File> {
        try {
            val outPath = DeviceUtil.getSaveFilePath("upload_verification.pdf")
            val outputFile = getOutputFile(File(outPath))

            val pdf = PdfDocument(PdfWriter(outputFile))
            val document = Document(pdf, PageSize.A4)

            filePath.forEachIndexed { index, file ->
                val file_name = file.name
                // Progress values are strings: the zero-based index and the file name.
                publishProgress(index.toString(), file_name)

                val image = Image(ImageDataFactory.create(file.absolutePath))
                val imageSize = getImageSize(file.absolutePath)
                // Landscape only when width exceeds height, so a square image keeps portrait A4;
                // for example, a 2000×1000 image gets the rotated A4 page.
                val isRotate = imageSize.first() > imageSize.last()
                val pageSize = if (isRotate) PageSize.A4.rotate() else PageSize.A4
                pdf.addNewPage(pageSize)
                image.scaleToFit(pageSize.width, pageSize.height)
                // Page numbers start at 1, so image i goes on page i+1, which was just added; half
                // the leftover width and height on each side centres it.
                image.setFixedPosition((index + 1), (pageSize.width - image.imageScaledWidth) / 2, (pageSize.height - image.imageScaledHeight) / 2)

                document.add(image)
            }
            // Closing the layout document also closes the PdfDocument and its writer, which
            // flushes the file, so it must come after every add.
            document.close()
            return AsyncTaskResult(outputFile)
        } catch (e: Exception) {
            // Any failure, including an unreadable image, comes back as the result's error instead
            // of a file.
            DebugLog.e(e.localizedMessage)
                return AsyncTaskResult(e)
        }
    }

    // This runs in UI when background thread finishes
    override fun onPostExecute(result: AsyncTaskResult<File>) {
        if (loadingDialogWrapper.isShowing) {
            loadingDialogWrapper.dismiss()
        }

        if (result.error == null) {
            val baseResponse = BaseResponse()
            // On success the result holds the output File, passed on as the response's result.
            baseResponse.result = result.result!!
            callback.invoke(true, baseResponse)
        } else {
            Toast.makeText(activity, result.error?.localizedMessage, Toast.LENGTH_SHORT).show()
            callback.invoke(false, null)
        }
    }
}
