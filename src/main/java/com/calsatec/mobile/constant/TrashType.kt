package com.calsatec.mobile.constant

/**
 * Enum giving the same four trash actions as lowercase string values.
 */
enum class TrashType(val value: String) {
    Cancel("cancel"),
    Trash("trash"),
    Archive("archive"),
    Delete("delete")
}
