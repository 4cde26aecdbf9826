/*
 * Failure callback that prints the exception's stack trace and does nothing else.
 */
package com.calsatec.mobile.activities.mailbox

import com.google.android.play.core.tasks.OnFailureListener

object MailboxDownloadFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        e.printStackTrace()
    }
}
