/*
 * Routes the text events of several EditText views to one shared callback, passing the view that
 * fired so the callback can tell them apart; both methods return the watcher so calls can be
 * chained.
 */
package com.calsatec.mobile.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MultiTextWatcher {

    private var callback: TextWatcherWithInstance? = null

    fun registerEditText(b: EditText?): MultiTextWatcher {
        // A null view is skipped and nothing is registered.
        b ?: return this
        b.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // setCallback must run before any text changes, because a null callback throws
                // here; replacing the callback later affects every registered view.
                callback!!.afterTextChanged(b, s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                callback!!.beforeTextChanged(b, s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                callback!!.onTextChanged(b, s, start, before, count)
            }
        })

        return this
    }

    fun setCallback(callback: TextWatcherWithInstance): MultiTextWatcher {
        this.callback = callback

        return this
    }
}
