package com.calsatec.mobile.constant

/**
 * Integer codes zero to three for trash actions, cancel through delete.
 */
object TrashOptions {
    const val cancel = 0
    const val trash = 1
    const val archive = 2
    const val delete = 3
}
