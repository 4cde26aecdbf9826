/*
 * Supplies the envelope details screen's view binding as a function object that inflates
 * ActivityEnvelopeDetailsBinding from a LayoutInflater.
 */
package com.calsatec.mobile.activities

import android.view.LayoutInflater
import com.calsatec.mobile.databinding.ActivityEnvelopeDetailsBinding

object EnvelopeDetailsInflater : Function1<LayoutInflater, ActivityEnvelopeDetailsBinding> {
    override fun invoke(inflater: LayoutInflater): ActivityEnvelopeDetailsBinding {
        val result: ActivityEnvelopeDetailsBinding = ActivityEnvelopeDetailsBinding.inflate(inflater)
        return result
    }
}
