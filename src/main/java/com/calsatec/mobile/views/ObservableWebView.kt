/*
 * Passes each scroll change of the WebView on to the callback, if one is set, with the new left
 * and top offsets.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView that reports every scroll change to onScrollChangedCallback.
 */
class ObservableWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    var onScrollChangedCallback: OnScrollChangedCallback? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // super runs first, so the view's own scroll handling is done before the callback hears of
        // it.
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangedCallback?.onScroll(l, t)
    }

    interface OnScrollChangedCallback {
        fun onScroll(l: Int, t: Int)
    }
}
