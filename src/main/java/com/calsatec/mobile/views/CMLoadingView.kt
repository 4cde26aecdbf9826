/*
 * Wraps a full-screen, transparent, non-cancelable loading Dialog that can show an optional
 * message. show and dismiss catch window errors and only log them, so callers never see those
 * exceptions. The context is held through a SoftReference but read only once, in init, to build
 * the dialog. show sets the message before displaying, which also resizes the content box.
 */
package com.calsatec.mobile.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.utils.DebugLog
import java.lang.ref.SoftReference

class CMLoadingView(context: Context) {
    var mContextWrapper: SoftReference<Context> = SoftReference(context)
    var dialog: LoadingDialog

    init {
        // The constructor argument still holds the context strongly at this point, so get()
        // returns it here.
        dialog = LoadingDialog(this.mContextWrapper.get()!!)
        // Blocks the back key by default. setCancelable can change this later.
        dialog.setCancelable(false)
    }

    fun dismiss() {
        try {
            // Any BadTokenException or IllegalArgumentException here is logged and then ignored.
            dialog.dismiss()
        } catch (e: WindowManager.BadTokenException) {
            DebugLog.e("BadTokenException in dismiss()")
        } catch (e: IllegalArgumentException) {
            DebugLog.e("IllegalArgumentException in dismiss()")
        }
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun setCancelable(isCancel: Boolean) {
        dialog.setCancelable(isCancel)
    }

    fun show(message: String? = null) {
        try {
            dialog.setMessage(message)
            dialog.show()
        } catch (t: WindowManager.BadTokenException) {
            DebugLog.e("BadTokenException in show()")
        } catch (e: Exception) {
            DebugLog.e("Exception in show()")
        }
    }

    inner class LoadingDialog(context: Context) : Dialog(context) {
        init {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.layout_dialog_loading)
            // The window fills the screen with no dim and no background, so only the layout's own
            // content is visible.
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(false)
        }

        fun setMessage(message: String?) {
            // The content view is set in init, so this lookup succeeds as long as the layout has
            // messageText.
            val messageText = findViewById<TextView>(R.id.messageText)!!

            // A null or empty message hides the text and lets the box wrap its content. Otherwise
            // the box takes the width of the spacing_200dp dimension.
            val layoutParams = if (message.isNullOrEmpty()) {
                messageText.setHidden(true)
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            } else {
                messageText.setHidden(false)
                messageText.text = message
                RelativeLayout.LayoutParams(
                    context.resources.getDimension(R.dimen.spacing_200dp).toInt(),
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            }

            // New RelativeLayout params replace the XML ones, which drops any margins or rules the
            // layout declared for loadingContentLayout.
            findViewById<LinearLayoutCompat>(R.id.loadingContentLayout)!!.layoutParams = layoutParams
        }
    }
}
