/*
 * A RecyclerView adapter that shows one card per interface cloud record, reading from an array
 * held in the adapter. Each row's labels are set once when the holder is built, and the values are
 * filled in on every bind. The hosting ListInterfacesActivity is passed down to each row's root
 * view so the row's own menu can act on that record.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.postbox.ListInterfacesActivity
import com.calsatec.mobile.databinding.ItemInterfaceBinding
import com.calsatec.mobile.models.CMInterfaceCloud
import com.calsatec.mobile.utils.LanguageUtil

class InterfacesAdapter(private val activity: ListInterfacesActivity) : RecyclerView.Adapter<InterfacesAdapter.InterfacesHolderView>() {
    /**
     * Assigning a new array redraws the whole list, but changing elements of the current array in
     * place does not notify the adapter.
     */
    var list: Array<CMInterfaceCloud> = arrayOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: InterfacesHolderView, position: Int) {
        holder.setItem(activity, list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterfacesHolderView {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemInterfaceBinding.inflate(inflater, parent, false)
        return InterfacesHolderView(binding)
    }

    /**
     * The title keys are set in init because they are the same for every row, so rebinding only
     * has to update the content values.
     */
    class InterfacesHolderView(val viewBinding: ItemInterfaceBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        init {
            viewBinding.apply {
                interfaceTypeView.setTitleKey(R.string.interface_type)
                customerCodeView.setTitleKey(R.string.customer_code)
                interfaceEmailView.setTitleKey(R.string.email)
                interfaceAutoSaveView.setTitleKey(R.string.auto_save_scans)
            }
        }

        fun setItem(activity: ListInterfacesActivity, cloud: CMInterfaceCloud) {
            viewBinding.apply {
                headerSelectLayout.root.setTitle(cloud.cloud_name)
                interfaceTypeView.setContent(cloud.interface_type)
                customerCodeView.setContent(cloud.customer_code)
                interfaceEmailView.setContent(cloud.email)
                // The flag shows "yes" only when it converts to exactly 1, so a null flag or any
                // other value such as 0 or 2 shows "no".
                interfaceAutoSaveView.setContent(LanguageUtil.getString(if (cloud.auto_save_flag?.toInt() == 1) R.string.yes else R.string.no))
                // Passes the activity and record to the row's root view so its change menu can act
                // on this record.
                root.setItem(activity, cloud)
            }
        }
    }
}
