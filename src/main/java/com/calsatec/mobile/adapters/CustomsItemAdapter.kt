/*
 * Shows one row per customs item, rebinding the whole list whenever itemCustoms is replaced.
 */
package com.calsatec.mobile.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.databinding.ItemCustomsBinding
import com.calsatec.mobile.models.CMItemCustoms
import com.calsatec.mobile.utils.CMCommonUtils

class CustomsItemAdapter : RecyclerView.Adapter<CustomsItemAdapter.CustomsItemHolder>() {
    /**
     * Only reassigning the property triggers notifyDataSetChanged; changing a list's contents in
     * place does not.
     */
    var itemCustoms: List<CMItemCustoms> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = itemCustoms.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CustomsItemHolder, position: Int) {
        val customs = itemCustoms[position]
        // Kotlin string templates render a null field as the text "null".
        holder.tvName.text = "${customs.material_name}, ${customs.hs_code}, ${customs.country}"
        holder.tvQuantity.text = customs.quantity
        // Cost is stored as a string; a value that cannot be parsed reaches the formatter as null,
        // always with the euro sign.
        holder.tvCost.text = CMCommonUtils.formatCurrency(customs.cost?.toDoubleOrNull(), currency = "€")

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomsItemHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemCustomsBinding.inflate(layoutInflater, parent, false)
        return CustomsItemHolder(itemBinding)
    }

    /**
     * Caches the three bound views once per holder so binding does not look them up again.
     */
    class CustomsItemHolder(itemView: ItemCustomsBinding) : RecyclerView.ViewHolder(itemView.root) {
        val tvName = itemView.textName
        val tvQuantity = itemView.textQuantity
        val tvCost = itemView.textCost
    }

}
