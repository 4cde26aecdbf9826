/*
 * An EditText with theme colours from the enterprise palette and a few optional behaviours. A hint
 * can be set from a language key, and a filter can block listed characters. A callback runs when
 * the back key is released before the input method handles it. Taps on the left or right compound
 * drawable go to a separate listener and consume the touch.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

class CMEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    /**
     * Readable from outside, but written only through setPlaceholderKey, which also updates the
     * hint.
     */
    var placeholderKey: Int? = null
        private set

    fun setPlaceholderKey(value: Int?) {
        placeholderKey = value
        // Passing null here throws, since the value is forced non-null before the lookup.
        hint = LanguageUtil.getString(value!!)
    }

    /**
     * Called with this view and its current text when the back key is released.
     */
    var mOnImeBack: ((self: CMEditText, content: String) -> Unit)? = null

    /**
     * Receives DRAWABLE_LEFT or DRAWABLE_RIGHT for the drawable that was tapped.
     */
    var mOnTouchDrawableListener: ((drawablePosition: Int) -> Unit)? = null

    init {
        val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CMEditText,
                0, 0)
        try {
            val disableTheme = array.getBoolean(R.styleable.CMEditText_disableTheme, false)
            if (disableTheme.not()){
                setBackgroundColor(CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_BACKGROUND?.let { it.getHexColor() } ?: context.getColor(R.color.text_background_color))
                setTextColor(CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_TEXT?.let { it.getHexColor() } ?: context.getColor(R.color.dark_background_color))
                setHintTextColor(CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_PLACEHOLDER?.let { it.getHexColor() } ?: context.getColor(R.color.light_grey_color))
            }
        } finally {
            array.recycle()
        }
    }

    /**
     * Replaces any existing filters. An insertion is dropped when its whole source text appears
     * inside blockCharacterSet: with "#$", typing "#" is blocked, but pasting "a#" is not.
     * Returning null keeps the change.
     */
    fun disableSpecialChar(blockCharacterSet: String) {
        filters = arrayOf(
                InputFilter { source, start, end, dest, dstart, dend ->
                    return@InputFilter if (source != null && blockCharacterSet.contains("" + source)) "" else null
                }
        )
    }

    /**
     * The result comes from the view's normal key dispatch, so the back key is still handled after
     * the callback runs.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                mOnImeBack?.invoke(this, this.text.toString())
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if ((event != null) && (event.action == MotionEvent.ACTION_UP)) {
            // compoundDrawables is ordered left, top, right, bottom, which matches the companion
            // indices.
            val drawableLeft = this.compoundDrawables[DRAWABLE_LEFT]
            val drawableRight = this.compoundDrawables[DRAWABLE_RIGHT]
            var drawablePosition = -1

            when {
                // The left drawable is checked first, so if both conditions hold the left one
                // wins. On the right, a view whose right edge is 500 with a 48-wide drawable
                // accepts rawX of 452 or more.
                drawableLeft != null && event.rawX <= drawableLeft.bounds.width() -> { drawablePosition = DRAWABLE_LEFT }

                drawableRight != null && event.rawX >= this.right - drawableRight.bounds.width() -> { drawablePosition = DRAWABLE_RIGHT }
            }

            // -1 means neither drawable was hit, so the event falls through to the default touch
            // handling.
            if (drawablePosition >= DRAWABLE_LEFT) {
                mOnTouchDrawableListener?.invoke(drawablePosition)
                performClick()

                return true
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Always reports the click as handled, whatever super returns.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    companion object {
        /**
         * Indices into compoundDrawables, also passed to mOnTouchDrawableListener.
         */
        val DRAWABLE_LEFT = 0
        val DRAWABLE_TOP = 1
        val DRAWABLE_RIGHT = 2
        val DRAWABLE_BOTTOM = 3
    }
}
