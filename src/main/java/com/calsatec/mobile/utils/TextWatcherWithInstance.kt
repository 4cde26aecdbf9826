package com.calsatec.mobile.utils

import android.text.Editable
import android.widget.EditText

/**
 * Text changed listener, with EditText instances
 */
interface TextWatcherWithInstance {
    /**
     * This method is called to notify you that, within `s`,
     * the `count` characters beginning at `start`
     * are about to be replaced by new text with length `after`.
     * It is an error to attempt to make changes to `s` from
     * this callback.
     *
     * @param editText EditText instance
     * @param s The text
     * @param start The index of the start of the text that will be modified
     * @param count The length of the sequence of characters that will be replaced
     * @param after The length of the replacement sequence
     */
    fun beforeTextChanged(editText: EditText, s: CharSequence, start: Int, count: Int, after: Int)

    /**
     * This method is called to notify you that, within `s`,
     * the `count` characters beginning at `start`
     * have just replaced old text that had length `before`.
     * It is an error to attempt to make changes to `s` from
     * this callback.
     *
     * @param editText EditText instance
     * @param s The text
     * @param start The index of the start of the text that changed
     * @param before The length of the sequence of characters that was replaced
     * @param count The length of the replacement sequence
     */
    fun onTextChanged(editText: EditText, s: CharSequence, start: Int, before: Int, count: Int)

    /**
     * This method is called to notify you that somewhere within
     * `s` the text has been changed.
     * It is legitimate to make further changes to `s` from
     * this callback, but be careful not to get yourself into an infinite
     * loop, because any changes you make will cause this method to be
     * called again recursively.
     * (You are not told where the change took place because other
     * afterTextChanged methods may already have made other changes
     * and invalidated the offsets.  But if you need to know here,
     * you can use [android.text.Spanned.setSpan] in [.onTextChanged]
     * to mark your place and then look up from here where the span
     * ended up.
     *
     * @param editText EditText instance
     * @param s The edited text
     */
    fun afterTextChanged(editText: EditText, s: Editable)
}
