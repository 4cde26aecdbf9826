/*
 * Ignores the dialog answer and passes 0 to callback whether accepted or not.
 */
package com.calsatec.mobile.activities

class TrashDialogNoneCallback(private val callback: Function1<Int, Unit>) : Function1<Boolean, Unit> {
    override fun invoke(accepted: Boolean) {
        val result: Unit = callback(0)
        return result
    }
}
