/*
 * Enum pairing each postbox settings item kind with an integer value.
 */
package com.calsatec.mobile.constant

enum class PostboxSettingsItemType(val value : Int) {
    SWITCH ( 1 ),
    SELECT (2),
    SELECT_DOUBLE (3),
    VIEW (4),
    SWITCH_INPUT (5)
}
