/*
 * Lists envelopes in a RecyclerView and handles removing one through a trash dialog. removeItem
 * takes the row out at once and then shows the dialog. A cancel puts the item back at the same
 * position. A chosen option sends a trash request through EnvelopeBusiness, and a failed request
 * also puts the item back. Rows are bound through EnvelopeViewHolder, which gets isCollectItem for
 * every row.
 */
package com.calsatec.mobile.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.EnvelopeDetailsActivity
import com.calsatec.mobile.business.EnvelopeBusiness
import com.calsatec.mobile.business.request.EnvelopeRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.TrashOptions
import com.calsatec.mobile.constant.TrashType
import com.calsatec.mobile.models.CMEnvelope

class EnvelopeAdapter(val activity: Activity) :
    RecyclerView.Adapter<EnvelopeViewHolder>() {
    var items: ArrayList<CMEnvelope> = arrayListOf()
    /**
     * Passed unchanged to every bound row; setting it does not redraw rows already on screen.
     */
    var isCollectItem: Boolean = false

    private fun callAPIRequestTrashItem(
        position: Int,
        item: CMEnvelope,
        trashType: TrashType
    ) {
        EnvelopeBusiness.trash(
            activity,
            EnvelopeRequest(
                item.id.toString(),
                trashType.value
            )
        ) { isSuccess: Boolean, resp: BaseResponse? ->
            if (isSuccess) {
                // On success the item stays out of items, and this call only redraws the list.
                notifyDataSetChanged()
            } else {
                restoreItem(item, position)
            }
        }
    }

    private fun restoreItem(item: CMEnvelope, position: Int) {
        // Reinserts at the captured index. If items has shrunk so that position is past its size,
        // add throws IndexOutOfBoundsException.
        items.add(position, item)
        notifyItemInserted(position)
    }

    fun addList(list: Array<CMEnvelope>) {
        // Appends after the existing items instead of replacing them; call removeAllItems first to
        // start over.
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(arg0: Int): CMEnvelope {
        return items[arg0]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun removeAllItems() {
        if (items.isNotEmpty()) {
            items.clear()
            notifyDataSetChanged()
        }
    }

    fun removeItem(position: Int) {
        val item = items[position]
        // The row disappears before the user chooses, so item and position are kept in this
        // closure for a later restore.
        items.removeAt(position)
        notifyItemRemoved(position)

        EnvelopeDetailsActivity.showDialogTrash(
            activity, item
        ) { trashOption: Int ->
            // Trash=1, Archive=2, Delete=3, anything else cancels
            val trashType: TrashType = when (trashOption) {
                TrashOptions.trash -> TrashType.Trash
                TrashOptions.archive -> TrashType.Archive
                TrashOptions.delete -> TrashType.Delete
                else -> {
                    TrashType.Cancel
                }
            }
            if (trashType != TrashType.Cancel) {
                callAPIRequestTrashItem(position, item, trashType)
            } else {
                restoreItem(item, position)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: EnvelopeViewHolder, position: Int) {
        viewHolder.setData(items[position], position, isCollectItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnvelopeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_envelope,
            parent, false
        )
        return EnvelopeViewHolder(activity, view, null)
    }
}
