/*
 * Mutable value holder for one menu entry that groups an integer icon, a title string and an
 * integer type.
 */
package com.calsatec.mobile.views

data class CMMenuItem(var icon: Int, var title: String, var type: Int)
