/*
 * Shows an array of envelopes and binds each one as a collected item, since isCollectItem is
 * always true here. The listener is handed to every view holder this adapter creates, so a row
 * selection reports back to the caller. Assigning items redraws the whole list.
 */
package com.calsatec.mobile.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.models.CMEnvelope

class EnvelopeShipmentAdapter(val activity: Activity, private val listener: ((Int) -> Unit)?) :
    RecyclerView.Adapter<EnvelopeViewHolder>() {
    var items: Array<CMEnvelope> = arrayOf()
        set(value) {
            field = value
            // Any new array, even an empty one, rebinds all rows.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: EnvelopeViewHolder, position: Int) {
        viewHolder.setData(items[position], position, true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnvelopeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_envelope,
            parent, false
        )
        return EnvelopeViewHolder(activity, view, listener)
    }
}
