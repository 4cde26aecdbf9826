/*
 * Shows product messages in a RecyclerView, one row per ProductMessage with its created date and
 * message text. The caller assigns list, and its setter stores the new list and redraws the rows.
 * Each bind copies the item at that position into the row's two text views.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.databinding.ItemDashboardMessagesBinding
import com.calsatec.mobile.models.ProductMessage

class DashboardMessagesAdapter : RecyclerView.Adapter<DashboardMessagesAdapter.MessageViewHolder>() {

    var list = listOf<ProductMessage>()
        set(value) {
            field = value
            // Redraws every row rather than working out differences, so any new list rebinds
            // everything, even one with the same contents.
            notifyDataSetChanged()
        }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val item =
            ItemDashboardMessagesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(item)
    }

    class MessageViewHolder(val view: ItemDashboardMessagesBinding) :
        RecyclerView.ViewHolder(view.root) {
        fun setData(message: ProductMessage) {
            view.textDate.text = message.created_date
            view.textMessage.text = message.message
        }
    }
}
