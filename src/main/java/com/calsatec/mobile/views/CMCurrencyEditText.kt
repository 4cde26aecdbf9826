/*
 * An EditText for decimal amounts that inserts comma grouping as the user types. While the field
 * has focus, a CurrencyTextWatcher strips the commas from the text and formats it again. An
 * integer uses integerFormatter; a number with a point uses a pattern built for that many fraction
 * digits. The watcher detaches itself while it writes the text back, then moves the caret. The
 * amount property reverses this by removing commas and parsing a Double. The init block applies
 * theme colours unless disableTheme is set, then forces numeric decimal input and a 10-character
 * limit.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class CMCurrencyEditText(context: Context, attrs: AttributeSet): AppCompatEditText(context, attrs) {

    companion object {
        /**
         * Caps the fraction digits kept: "1.23456" gets the pattern "000" and is cut down to
         * "1.234".
         */
        private const val MAX_DECIMAL_DIGIT = 3
        /**
         * Used only to cap the caret position; the length filter in init uses its own literal 10.
         */
        private const val MAX_LENGTH = 10
    }

    // Class to handle formatting for our edittext
    class CurrencyTextWatcher(private val editText: EditText) : TextWatcher {
        /**
         * The last comma-free text that was formatted; the same text arriving again is left alone,
         * and so is empty text.
         */
        private var previousNumber: String? = null

        /**
         * US symbols keep ',' and '.' whatever the device locale, so "1234567" becomes
         * "1,234,567".
         */
        var integerFormatter: DecimalFormat = DecimalFormat("#,###.###", DecimalFormatSymbols(Locale.US))

        private fun formatDecimal(str: String): String {
            // A lone point is returned untouched, because BigDecimal cannot parse ".".
            if (str == ".") {
                return "."
            }
            // The zero count matches the digits typed, so trailing zeros stay visible: "1234.50"
            // becomes "1,234.50".
            val decimalFormat = DecimalFormat("#,##0." + getDecimalPattern(str), DecimalFormatSymbols(Locale.US))
            // DOWN truncates digits past the third instead of rounding them up.
            decimalFormat.roundingMode = RoundingMode.DOWN
            return decimalFormat.format(BigDecimal(str))
        }

        private fun formatInteger(str: String): String {
            return integerFormatter.format(BigDecimal(str))
        }

        private fun formatNumber(number: String): String {
            return if (number.contains(".")) {
                formatDecimal(number)
            } else {
                formatInteger(number)
            }
        }

        private fun getDecimalPattern(str: String): String {
            // Digits after the point, for example "12.345" gives 6 - 2 - 1 = 3.
            val decimalCount = str.length - str.indexOf(".") - 1
            val decimalPattern = StringBuilder()
            for (i in 0 until decimalCount) {
                if (i + 1 <= MAX_DECIMAL_DIGIT) {
                    decimalPattern.append("0")
                }
            }
            return decimalPattern.toString()
        }

        /**
         * Puts the caret at the end of the rewritten text, but never past position 10.
         */
        private fun handleSelection(): Unit {
            if (this.editText.text.length <= MAX_LENGTH) {
                this.editText.setSelection(this.editText.text.length)
            } else {
                this.editText.setSelection(MAX_LENGTH)
            }
        }

        override fun afterTextChanged(editable: Editable) {

            // Grouping commas are removed so that BigDecimal can parse the rest and the value can
            // be compared with previousNumber.
            val inputNumber = editable.toString().replace(Regex("[,]"), "")

            //Prevent flicker
            if (inputNumber != previousNumber && inputNumber.isNotEmpty()) {

                // Stored before setText, so the next change is compared against this unformatted
                // value.
                previousNumber = inputNumber
                val formattedText = formatNumber(inputNumber)
                //Remove listener
                this.editText.removeTextChangedListener(this)
                //Set the number
                this.editText.setText(formattedText)
                //Maintain cursor position
                handleSelection()
                //Reattach the listener
                this.editText.addTextChangedListener(this)
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    private val currencyTextWatcher: CurrencyTextWatcher

    /**
     * Unparsable or empty text gives 0.0 rather than throwing.
     */
    val amount: Double
        get() {
            val amountStr: String = this.text.toString()
            return amountStr.replace(",", "").toDoubleOrNull() ?: 0.0
        }

    init {
        inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CMEditText,
                0, 0)
        // The styled attribute array is recycled in finally, even if reading it throws.
        try {
            val disableTheme = array.getBoolean(R.styleable.CMEditText_disableTheme, false)
            if (disableTheme.not()){
                // Each colour falls back to an app resource when enterpriseColor or that colour
                // field is null.
                setBackgroundColor(CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_BACKGROUND?.let { it.getHexColor() } ?: context.getColor(R.color.text_background_color))
                setTextColor(CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_TEXT?.let { it.getHexColor() } ?: context.getColor(R.color.dark_background_color))
                setHintTextColor(CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_PLACEHOLDER?.let { it.getHexColor() } ?: context.getColor(R.color.light_grey_color))
            }
        } finally {
            array.recycle()
        }
        // Created here but attached only on focus, in onFocusChanged.
        currencyTextWatcher = CurrencyTextWatcher(this)
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // The 10-character limit counts the inserted commas as well as the digits.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
    }

    /**
     * Formatting runs only while the field is focused, so text set while it is unfocused is not
     * reformatted.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            this.addTextChangedListener(currencyTextWatcher)
        } else {
            this.removeTextChangedListener(currencyTextWatcher)
        }
    }
}
