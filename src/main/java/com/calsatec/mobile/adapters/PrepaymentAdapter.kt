/*
 * Lists prepayment rows, each bound from an ItemPrepayment into an inflated ItemPrepaymentBinding.
 * Replacing items redraws every row. The holder keeps its binding and rewrites the title, both
 * amounts and the divider visibility on each bind.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.databinding.ItemPrepaymentBinding
import com.calsatec.mobile.extensions.setTextKey
import kotlin.properties.Delegates.observable

class PrepaymentAdapter : RecyclerView.Adapter<PrepaymentAdapter.PrepaymentViewHolder>() {
    /**
     * Only reassigning the property triggers the refresh, and the observer ignores the old and new
     * values.
     */
    var items : List<ItemPrepayment> by observable(emptyList()){ _, _, _ ->
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PrepaymentViewHolder, position: Int) {
        holder.setData(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrepaymentViewHolder {
        val viewBinding = ItemPrepaymentBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return PrepaymentViewHolder(viewBinding)
    }

    class PrepaymentViewHolder(val viewBinding: ItemPrepaymentBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun setData(item: ItemPrepayment) {
            viewBinding.run {
                textTitle.setTextKey(item.title)
                textAmount.text = item.amount
                textOtherAmount.text = item.otherAmount
                // GONE, unlike INVISIBLE, also frees the divider's space. Visibility is set on
                // every bind, so a recycled holder does not keep an earlier row's state.
                lineView.visibility = if(item.isHiddenLine) View.GONE else View.VISIBLE
            }
        }

    }
}
