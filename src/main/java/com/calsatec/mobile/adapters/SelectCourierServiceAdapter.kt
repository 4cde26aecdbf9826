/*
 * Shows the shipping rates that SelectCourierServiceActivity passes in through setData. Each row
 * gives the service name, its price with the currency code, an optional logo and a confirm button.
 * Confirming sets the row's ShippingDetails as the owning activity's result and finishes it. The
 * adapter holds that activity itself, not just a context, so it can set the result.
 */
package com.calsatec.mobile.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.information.SelectCourierServiceActivity
import com.calsatec.mobile.databinding.ItemShippingRateBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.ShippingDetails
import com.squareup.picasso.Picasso

/**
 * Lists the calculated shipping rates; confirming a row closes the activity with that service as
 * EXTRA_SERVICE_DETAIL.
 */
class SelectCourierServiceAdapter(private val activity: SelectCourierServiceActivity) :
    RecyclerView.Adapter<SelectCourierServiceAdapter.ShippingRateViewHolder>() {
    /**
     * The list starts empty, so the adapter shows no rows until setData is called.
     */
    private var list: Array<ShippingDetails> = emptyArray()

    /**
     * A null list empties the rows.
     */
    fun setData(list: Array<ShippingDetails>?) {
        this.list = list ?: emptyArray()
        // Each call redraws all rows; there is no diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ShippingRateViewHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingRateViewHolder {
        val viewBinding = ItemShippingRateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShippingRateViewHolder(viewBinding)
    }

    inner class ShippingRateViewHolder(val viewBinding: ItemShippingRateBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun setData(details: ShippingDetails) {
            viewBinding.run {
                serviceName.text = details.name
                // Amount followed by the currency code, for example "12.50 EUR".
                priceText.text = "${details.total_charge} ${details.currency_short}"
                buttonConfirm.setTextKey(R.string.confirm)

                // Picasso rejects an empty path, so a service without a logo hides the image.
                if (details.logo_url.isNullOrBlank()) {
                    // Rows are recycled, so the logo is hidden or shown explicitly on every bind;
                    // otherwise a row could keep the state of the row it showed before.
                    logoService.setHidden(true)
                } else {
                    logoService.setHidden(false)
                    Picasso.get().load(details.logo_url).into(logoService)
                }

                // The listener is set again on every bind, so a recycled row confirms the details
                // it shows now, not those it was first bound to.
                buttonConfirm.setOnClickListener {
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra(SelectCourierServiceActivity.EXTRA_SERVICE_DETAIL, details))
                    activity.finish()
                }
            }
        }
    }
}
