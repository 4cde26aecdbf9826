/*
 * Lists user addresses in a RecyclerView, and each row is drawn by an ItemAddress view set up as
 * an alternate address. The change callback given to the adapter is passed to every view holder
 * when it is created, so any row reports changes through it. At each bind the host activity is set
 * on the view before the address data. Assigning list redraws all rows.
 */
package com.calsatec.mobile.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.AddressType
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.views.ItemAddress

class ForwardingAddressAdapter(
    private val mContext: Activity,
    private val onChangeListener: ((Boolean, BaseResponse?) -> Unit)
) : RecyclerView.Adapter<ForwardingAddressAdapter.ForwardingAddressViewHolder>() {

    var list = listOf<UserAddress>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ForwardingAddressViewHolder, position: Int) {

        holder.setData(mContext, list[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForwardingAddressViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_address,
            parent, false
        )
        return ForwardingAddressViewHolder(view, onChangeListener)
    }

    class ForwardingAddressViewHolder(
        itemView: View,
        result: ((Boolean, BaseResponse?) -> Unit)
    ) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The row layout must contain an ItemAddress with id itemAddressLayout, or this cast
         * throws when the holder is created.
         */
        val item = itemView.findViewById<View>(R.id.itemAddressLayout) as ItemAddress

        init {
            item.setOnChangeListener(result)
        }

        fun setData(activity: Activity, userAddress: UserAddress, position: Int) {
            // type 3: forwarding address
            item.mContext = activity
            item.setData(userAddress, AddressType.ALTERNATE_ADDRESS, position)
        }
    }
}
