/*
 * Mutable state for one list row: a title, an on/off status, a type code, and edit, line and
 * loading flags.
 */
package com.calsatec.mobile.views

data class ItemStatus(var title: String? = null,
                      var status: Boolean = false,
                      var type: Int = 0,
                      var isCanEdit: Boolean = true,
                      var isHiddenLine: Boolean = false,
                      var showLoading: Boolean = false)
