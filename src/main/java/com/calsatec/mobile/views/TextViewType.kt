/*
 * Kinds of text view, each carrying a fixed integer value from 1 to 3.
 */
package com.calsatec.mobile.views

enum class TextViewType(val value: Int) {
    Title(1),
    Content(2),
    Header(3)
}
