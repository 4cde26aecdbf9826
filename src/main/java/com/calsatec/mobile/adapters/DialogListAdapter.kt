package com.calsatec.mobile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.ItemDialogListBinding
import com.calsatec.mobile.extensions.setImage
import java.util.Locale

class DialogListAdapter(
    val context: Context,
    val items: Array<String>,
    private var itemsChecked: IntArray? = null,
    private val listener: ((Int) -> Unit)?
) : BaseAdapter(), Filterable {

    /**
     * Rows currently shown, which can differ from items; before any filter runs it holds every
     * item in the same order.
     */
    var mFilterList = items.toList()

    /**
     * Index in items of each shown row, in the same order as mFilterList.
     */
    var mFilterIndices = items.indices.toList()

    override fun getCount(): Int {
        return mFilterList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // The match is a case-insensitive substring test in the default locale, so an
                // empty constraint keeps every item.
                val filterText = constraint.toString().lowercase(Locale.getDefault())
                // This runs on the Filter's worker thread; publishResults swaps the shown rows in.
                val matched = this@DialogListAdapter.items.indices.filter {
                    this@DialogListAdapter.items[it].lowercase(Locale.getDefault()).contains(filterText)
                }
                val results = FilterResults()
                results.values = matched
                results.count = matched.size
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                mFilterIndices = (results?.values as? List<*>)?.filterIsInstance<Int>() ?: items.indices.toList()
                this@DialogListAdapter.mFilterList = mFilterIndices.map { items[it] }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Filters the shown rows by query through getFilter(); null or empty shows every item again.
     */
    fun setSearchQuery(query: String?) {
        getFilter().filter(query ?: "")
    }

    override fun getItem(position: Int): Any {
        return this@DialogListAdapter.mFilterList[position]
    }

    /**
     * Ids are row positions, so the same item gets a different id after filtering.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val rowView = ItemDialogListBinding.inflate(LayoutInflater.from(context), parent, false)

        LayoutInflater.from(context).inflate(R.layout.item_dialog_list, parent, false)

        rowView.titleText.text = mFilterList[position]

        // Without itemsChecked, rows are centered titles with no icon and no click handler.
        if (itemsChecked != null) {
            val index = mFilterIndices[position]
            var checkedState = itemsChecked!![index]
            rowView.titleText.gravity = Gravity.START
            // -1 marks a row that cannot be toggled
            if (checkedState != -1) {
                rowView.titleText.setImage(
                    if ((itemsChecked!![index] == 1)) R.drawable.icon_checked else R.drawable.icon_uncheck
                )
                // The click flips the 0/1 value inside the array that was passed in, so the caller
                // sees the new state before listener gets the item's index in items.
                rowView.root.setOnClickListener {
                    checkedState = itemsChecked!![index]
                    checkedState = if (checkedState == 1) 0 else 1
                    itemsChecked!![index] = checkedState
                    rowView.titleText.setImage(
                        if (checkedState == 1) R.drawable.icon_checked else R.drawable.icon_uncheck
                    )
                    listener!!.invoke(index)
                }
            }
        } else {
            rowView.titleText.setImage(0, 0, 0, 0)
            rowView.titleText.gravity = Gravity.CENTER
        }
        return rowView.root
    }
}
