/*
 * Wraps one envelope row. At creation it finds the ItemEnvelope view with id root and sets that
 * view's selection callback once. Each bind then hands the envelope, position and collect flag to
 * that view.
 */
package com.calsatec.mobile.adapters

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.views.ItemEnvelope

class EnvelopeViewHolder(val activity: Activity, itemView: View, onSelect: ((Int) -> Unit)? = null) :
    RecyclerView.ViewHolder(itemView) {

    private var itemEnvelope: ItemEnvelope =
        itemView.findViewById<View>(R.id.root) as ItemEnvelope

    init {
        itemEnvelope.onSelect = onSelect
    }

    fun setData(data: CMEnvelope, position: Int, isCollectItem: Boolean) {
        itemEnvelope.setData(activity, data, position, isCollectItem)
    }
}
