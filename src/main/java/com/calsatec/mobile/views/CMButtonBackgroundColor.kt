/*
 * Maps the four button styles to the integers CMButton compares with button_type.
 */
package com.calsatec.mobile.views

enum class CMButtonBackgroundColor(val type: Int) {
    YELLOW(1),
    BLUE(2),
    RED(3),
    GREEN(4)
}
