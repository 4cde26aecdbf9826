/*
 * Callback receiving the clicked view and the link's text.
 */
package com.calsatec.mobile.views

import android.view.View

interface TextLinkClickListener {
    fun onTextLinkClick(textView: View, clickedString: String)
}
