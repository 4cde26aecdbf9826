/*
 * Extensions for an EditText that move focus and the soft keyboard, and that keep a language
 * string key in the view tag to set the hint.
 */
package com.calsatec.mobile.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.calsatec.mobile.utils.LanguageUtil

fun EditText.becomeFirstResponder() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Whitespace-only input counts as having no text.
 */
val EditText.hasText get() = text.toString().isNotBlank()

val EditText.placeholderKey: Int?
    get() = tag as? Int

/**
 * A null key changes nothing and leaves the previous tag and hint in place.
 */
fun EditText.setPlaceholderKey(value: Int?)
    {
        if(value != null)
        {
            tag = value
            hint = LanguageUtil.getString(value)
        }
    }

fun EditText.resignFirstResponder() {
    clearFocus()
    try {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
    catch (e: NullPointerException){
        e.printStackTrace()
    }
}
