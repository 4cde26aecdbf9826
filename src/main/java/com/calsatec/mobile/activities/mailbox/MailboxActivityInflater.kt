/*
 * Supplies a function object that inflates the mailbox screen's view binding from the given
 * LayoutInflater.
 */
package com.calsatec.mobile.activities.mailbox

import android.view.LayoutInflater

import com.calsatec.mobile.databinding.ActivityMailboxBinding

object MailboxActivityInflater : (LayoutInflater) -> ActivityMailboxBinding {
    override fun invoke(inflater: LayoutInflater): ActivityMailboxBinding {
        return ActivityMailboxBinding.inflate(inflater)
    }
}
