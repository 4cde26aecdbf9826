/*
 * Binds a row of the sectioned dashboard list, either from a `CMProduct` or from a
 * `DashboardResults`. Assigning either property fills the row's views and installs a click
 * listener. For products, `section` decides the click path, so it should be set before the user
 * taps. Clicks go back into the owning `DashboardActivity`, either to open a product, start a
 * setup activity or show product selection. `setSectionTitle` is used for header rows and applies
 * the enterprise colours when they exist.
 */
package com.calsatec.mobile.adapters

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.blongho.country_data.World
import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.DashboardActivity
import com.calsatec.mobile.activities.addresses.SaveLegalAddressActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMProduct
import com.calsatec.mobile.models.DashboardResults
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.RoundedTransformation
import com.calsatec.mobile.views.CMTextView
import com.squareup.picasso.Picasso

class ItemViewHolder(val activity: DashboardActivity, itemView: View) : SectionedViewHolder(itemView) {
    /**
     * Read when the row is clicked, not when it is bound. Section 0 opens the product directly;
     * any other section goes through the add or select flow.
     */
    var section: Int = 0

    var product: CMProduct? = null
        set(value) {
            field = value
            value?.let {
                val textName = itemView.findViewById<TextView>(R.id.textName)
                val imageView = itemView.findViewById<ImageView>(R.id.imageView)
                val textCountry = itemView.findViewById<TextView>(R.id.textCountry)
                val textLocation = itemView.findViewById<TextView>(R.id.textLocation)
                val textProductId = itemView.findViewById<TextView>(R.id.textProductId)

                // A country flag takes precedence over the product image. The remote image is
                // loaded only when there is no country code.
                if (!it.country_code.isNullOrBlank()) {
                    imageView.setImageResource(World.getFlagOf(it.country_code!!))
                }
                else if (!it.image_path.isNullOrBlank()) {
                    Picasso.get()
                            .load(value.image_path)
                            .fit()
                            .transform(RoundedTransformation(MyApplication.INSTANCE.resources.getDimension(R.dimen.spacing_10dp).toInt(), 0))
                            .placeholder(R.drawable.icon_notification)
                            .into(imageView)
                }
                // The rounded highlight border is applied whatever image source was used.
                val cornerRadius = MyApplication.INSTANCE.resources.getDimension(R.dimen.spacing_10dp)
                val strokeWidth = MyApplication.INSTANCE.resources.getDimension(R.dimen.spacing_1dp).toInt()
                imageView.setRounded(cornerRadius, strokeWidth, R.color.main_high_light_color)

                textName.text = it.name
                textCountry.text = it.country
                textLocation.text = it.location
                textProductId.text = it.postbox_name

                // Blank or null fields are hidden so the row shrinks instead of leaving empty
                // lines.
                textCountry.setHidden(it.country.isNullOrBlank())
                textLocation.setHidden(it.location.isNullOrBlank())
                textProductId.setHidden(it.postbox_name.isNullOrBlank())

                // The listener reads the `product` property when tapped, so it acts on the latest
                // assigned product. That product and its `product_id` must be non-null.
                itemView.setOnClickListener {
                    if (section == 0) {
                        activity.gotoProduct(product!!.product_id!!)
                    }
                    else {
                        val productId = product!!.product_id!!
                        // Product 1 is set up as a postbox location, product 13 as a legal address
                        if (productId == 1 ||  productId == 13){
                            // Nothing is started unless the user confirms in the dialog.
                            CMDialogUtil.showSimpleConfirmDialog(activity, R.string.msg_ask_add_product) { accepted ->
                                if (accepted) {
                                    if (productId == 1) {
                                        val intent = Intent(activity, SavePostBoxLocationActivity::class.java)
                                        // The location passed on carries only an id and a name.
                                        // The "Location: " prefix is stripped, so "Location:
                                        // Vienna" becomes "Vienna".
                                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX_LOCATION", CMLocation().apply {
                                            id = product!!.location_id
                                            location_name = product!!.location?.replace("Location: ", "")
                                        })
                                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.AddNew)
                                        // Request code 5 is used here and 1 for the legal-address
                                        // flow; results come back to `DashboardActivity` under
                                        // these codes.
                                        activity.startActivityForResult(intent, 5)
                                    }
                                    else {
                                        val intent = Intent(activity, SaveLegalAddressActivity::class.java)
                                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PRODUCT_REGISTRATION", product)
                                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.AddNew)
                                        activity.startActivityForResult(intent, 1)
                                    }
                                }
                            }
                        }
                        else {
                            // All other products open the activity's product selection, with
                            // `false` as the second argument.
                            activity.showSelectProduct(product!!, false)
                        }
                    }
                }
            }
        }

    /**
     * Binding from dashboard results always hides the country, location and id lines and shows
     * only the name and image. Unlike the product path, the image is loaded without `fit()`.
     */
    var dashboardResults: DashboardResults? = null
        set(b) {
            field = b
            b?.let {
                val textName = itemView.findViewById<TextView>(R.id.textName)
                val imageView = itemView.findViewById<AppCompatImageView>(R.id.imageView)
                val textCountry = itemView.findViewById<CMTextView>(R.id.textCountry)
                val textLocation = itemView.findViewById<CMTextView>(R.id.textLocation)
                val textProductId = itemView.findViewById<CMTextView>(R.id.textProductId)

                textName.text = it.product_name
                Picasso.get()
                        .load(b.image_url)
                        .transform(RoundedTransformation(MyApplication.INSTANCE.resources.getDimension(R.dimen.spacing_10dp).toInt(), 0))
                        .placeholder(R.drawable.icon_notification)
                        .into(imageView)

                val cornerRadius = MyApplication.INSTANCE.resources.getDimension(R.dimen.spacing_10dp)
                val strokeWidth = MyApplication.INSTANCE.resources.getDimension(R.dimen.spacing_1dp).toInt()
                imageView.setRounded(cornerRadius, strokeWidth, R.color.main_high_light_color)

                textCountry.setHidden(true)
                textLocation.setHidden(true)
                textProductId.setHidden(true)

                itemView.setOnClickListener {
                    // `first` throws `NoSuchElementException` unless the activity's
                    // `categoryProducts` holds a product with the same id, so that list must
                    // already be loaded.
                    val _product = activity.categoryProducts.first { it.product_id == b.product_id }
                    // The selection button's label is updated before the selection is shown, so it
                    // names the tapped product.
                    activity.binding.buttonSelectProduct.text = _product.product_name
                    activity.showSelectProduct(_product)

                }
            }
        }

    fun setSectionTitle(title: String) {
        itemView.findViewById<TextView>(R.id.tvHeader).let { tv ->
            tv.text = title
            val enterpriseColor = CMUserUtils.enterpriseColor
            if (enterpriseColor != null) {
                // The enterprise colours are stored without a leading '#', so one is added for
                // `parseColor`, for example "1A2B3C" becomes "#1A2B3C". Without enterprise colours
                // the header keeps its layout styling.
                tv.setBackgroundColor(Color.parseColor("#" + enterpriseColor.COLOR_MENULIST_SECTION_VIEW_BACKGROUND))
                tv.setTextColor(Color.parseColor("#" + enterpriseColor.COLOR_MENULIST_SECTION_VIEW_TEXT))
            }
        }
    }
}
