/*
 * Lists a user's forwarding addresses and puts a radio-style mark on the one whose
 * shipping_address_id matches the selected address. Each row's holder builds a title line and a
 * content line by joining the non-blank address fields with commas.
 */
package com.calsatec.mobile.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calsatec.mobile.R
import com.calsatec.mobile.models.UserAddress

class ChangeForwardingAddressAdapter : RecyclerView.Adapter<ChangeForwardingAddressAdapter.ShippingAddressHolderView>() {
    /**
     * Assigning data alone does not refresh the list. setData assigns selectedAddress second, so
     * that setter's notifyDataSetChanged covers both changes.
     */
    var data: List<UserAddress> = emptyList()
    var selectedAddress: UserAddress? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ShippingAddressHolderView, position: Int) {
        val obj = data[position]
        // Rows are matched by id, not by object identity, so a selected address from another list
        // instance still marks its row.
        val isSelected = obj.shipping_address_id == selectedAddress?.shipping_address_id
        holder.setData(obj, isSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingAddressHolderView {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_forwarding_address, parent, false)
        return ShippingAddressHolderView(view)
    }

    fun setData(data: List<UserAddress>, selectedAddress: UserAddress) {
        this.data = data
        this.selectedAddress = selectedAddress
    }

    class ShippingAddressHolderView(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val icon: ImageView = itemView.findViewById<View>(R.id.iconCheck) as ImageView
        private val tvTitle: TextView = itemView.findViewById<View>(R.id.titleText) as TextView
        private val tvContent: TextView = itemView.findViewById<View>(R.id.contentText) as TextView

        fun setData(userAddress: UserAddress, selected: Boolean) {
            // One list is reused: it is filled for the title, cleared, then filled for the
            // content, so the clear must stay between the two joins.
            val stringList = ArrayList<String>()
            if (!userAddress.shipment_address_name.isNullOrBlank()) {
                stringList.add(userAddress.shipment_address_name!!)
            }
            if (!userAddress.shipment_company.isNullOrBlank()) {
                stringList.add(userAddress.shipment_company!!)
            }
            // For example, name "Home" with a blank company gives the title "Home"; if both are
            // blank, the title is empty.
            tvTitle.text = TextUtils.join(", ", stringList)

            stringList.clear()
            if (!userAddress.shipment_street.isNullOrBlank()) {
                stringList.add(userAddress.shipment_street!!)
            }
            if (!userAddress.shipment_postcode.isNullOrBlank()) {
                stringList.add(userAddress.shipment_postcode!!)
            }
            if (!userAddress.shipment_city.isNullOrBlank()) {
                stringList.add(userAddress.shipment_city!!)
            }
            if (!userAddress.shipment_region.isNullOrBlank()) {
                stringList.add(userAddress.shipment_region!!)
            }
            if (!userAddress.shipment_country_name.isNullOrBlank()) {
                stringList.add(userAddress.shipment_country_name!!)
            } else {
                // The country slot is always added, using shipment_country_name, then
                // country_name, then an empty string. For example, street "Main 1", postcode
                // "1000", no shipment country, country_name "X" and the other fields blank give
                // "Main 1, 1000, X".
                stringList.add(userAddress.country_name ?: "")
            }
            if (!userAddress.shipment_phone_number.isNullOrBlank()) {
                stringList.add(userAddress.shipment_phone_number!!)
            }
            tvContent.text = TextUtils.join(", ", stringList)

            if (selected) {
                icon.setImageResource(R.drawable.icon_checked_radio)
            } else {
                icon.setImageResource(R.drawable.icon_uncheck)
            }
        }
    }
}
