/*
 * A row with a title, a content text and a divider line, inflated into itself as soon as it is
 * constructed, so its setters can be used right away. Each setter stores the value in a property
 * that is read-only from outside and mirrors it onto the matching child view. The init block reads
 * the isHiddenLine and title XML attributes.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutItemViewBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey

class CMItemView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Declared before the init block, so it is set up first, because property initializers and
     * init blocks run in declaration order and init already uses viewBinding.
     */
    private var viewBinding: LayoutItemViewBinding = LayoutItemViewBinding.inflate(
        LayoutInflater.from(
            context
        ), this
    )

    var isHiddenLine: Boolean? = null
        private set

    fun setHiddenLine(value: Boolean?) {
            isHiddenLine = value

            // A null argument counts as false, so the line stays visible.
            viewBinding.lineView.setHidden(value ?: false)
        }

    var title: String? = null
        private set

    fun setTitle(value: String?) {
            title = value

            viewBinding.textTitle.text = value
        }

    var titleKey: Int? = null
        private set

    fun setTitleKey(value: Int?) {
            titleKey = value

            viewBinding.textTitle.setTextKey(value)
        }

    var isBoldTitle: Boolean? = null
        set(value) {
            field = value

            // Null or false gives Typeface.NORMAL, and passing a null typeface keeps the
            // TextView's default family and changes only the style.
            viewBinding.textTitle.setTypeface(null, if (value == true) Typeface.BOLD else Typeface.NORMAL)
        }

    var content: String? = null
        private set

    fun setContent(value: String?) {
            content = value

            viewBinding.textContent.text = value
        }

    var isBoldContent: Boolean? = null
        set(value) {
            field = value

            viewBinding.textContent.setTypeface(null, if (value == true) Typeface.BOLD else Typeface.NORMAL)
        }

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.CMItemView, 0, 0).apply {
            try {
                // Defaults to false, so the line is shown when the attribute is absent.
                setHiddenLine(getBoolean(R.styleable.CMItemView_isHiddenLine, false))
                // Writes the TextView directly, so the title property stays null. getString
                // returns null when the attribute is unset, which leaves the text empty.
                viewBinding.textTitle.text = getString(R.styleable.CMItemView_title)
            } finally {
                // The finally block returns the TypedArray even if one of the reads throws.
                recycle()
            }
        }
    }
}
