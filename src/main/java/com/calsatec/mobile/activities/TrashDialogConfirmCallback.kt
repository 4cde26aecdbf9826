/*
 * Gives callback 3 when the dialog is accepted and 0 otherwise.
 */
package com.calsatec.mobile.activities

class TrashDialogConfirmCallback(private val callback: Function1<Int, Unit>) : Function1<Boolean, Unit> {
    override fun invoke(accepted: Boolean) {
        val result: Unit = callback(if (accepted) 3 else 0)
        return result
    }
}
