/*
 * Renders one envelope row in a list and lets it be ticked for selection. onFinishInflate binds
 * the child views, gives every status button a neutral tint and colors the label icons from the
 * enterprise palette or from fallback resources. setData then fills the texts and either tints
 * each status button from the envelope's flags through showStatusForButton or, in collect mode,
 * hides the status strip and shows a checkbox whose state comes from the host activity's selected
 * envelopes. Tapping the checkbox flips isChecked and reports the row position through onSelect,
 * so onFinishInflate must run before setData or any isChecked write.
 */
package com.calsatec.mobile.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.mailbox.PickupActivity
import com.calsatec.mobile.activities.mailbox.TriggerShipmentActivity
import com.calsatec.mobile.constant.EnvelopeActivityStatus
import com.calsatec.mobile.databinding.ItemEnvelopeBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setImageColor
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.utils.CMUserUtils

@SuppressLint("UseCompatLoadingForDrawables")
class ItemEnvelope(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * Assigned only in onFinishInflate, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ItemEnvelopeBinding
    /**
     * Set by setData and handed to onSelect, so the callback learns which row was tapped.
     */
    var position = 0
    var onSelect: ((Int) -> Unit)? = null
    /**
     * The setter also swaps the checkbox icon, so assigning it before inflation fails on the
     * uninitialized binding.
     */
    var isChecked: Boolean = false
        set(value) {
            field = value
            viewBinding.buttonCheck.setImageResource(if (value) R.drawable.icon_checked else R.drawable.icon_uncheck)
        }
    /**
     * The state flips before onSelect runs, so the callback already sees the new checked value.
     */
    private val checkButtonClicked = OnClickListener {
        isChecked = !isChecked
        onSelect?.invoke(position)
    }

    /**
     * Maps a status code to a tint, and any code the when does not list, null included, falls to
     * the no-action color. Example: PREPARING with isPreparing false gives the dark background
     * color instead of yellow.
     */
    private fun showStatusForButton(buttonImage: AppCompatImageView, status: Int?, isPreparing: Boolean = true) {
        val color = when (status) {
            EnvelopeActivityStatus.PREPARING -> {
                if (isPreparing) {
                    R.color.button_preparing_yellow
                } else {
                    R.color.dark_background_color
                }
            }
            EnvelopeActivityStatus.DONE -> R.color.button_done_blue
            EnvelopeActivityStatus.PREPAYMENT -> R.color.button_prepayment_orange
            EnvelopeActivityStatus.UNSUCCESSFULL, EnvelopeActivityStatus.DECLARE_CUSTOMS -> R.color.button_customs_red
            else -> R.color.button_no_action
        }
        // The resource id is resolved to a color int before it is applied as the tint.
        buttonImage.setColorFilter(context.getColor(color))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewBinding = ItemEnvelopeBinding.bind(this)

        viewBinding.buttonCheck.setOnClickListener(checkButtonClicked)

        // Every status button starts with the no-action tint until setData applies the envelope's
        // real state.
        val noActionColor = context.getColor(R.color.button_no_action)
        viewBinding.buttonScanEnvelope.setColorFilter(noActionColor)
        viewBinding.buttonScanItem.setColorFilter(noActionColor)
        viewBinding.buttonDirectForwarding.setColorFilter(noActionColor)
        viewBinding.buttonCollectForwarding.setColorFilter(noActionColor)
        viewBinding.buttonSaveCloud.setColorFilter(noActionColor)
        viewBinding.buttonSendEmail.setColorFilter(noActionColor)
        viewBinding.buttonTenderCheck.setColorFilter(noActionColor)

        // The non-null assertions throw if a drawable cannot be loaded.
        val iconFromName = context.getDrawable(R.drawable.icon_from_user)!!
        val iconDate = context.getDrawable(R.drawable.icon_date)!!
        val iconEnvType = context.getDrawable(R.drawable.icon_envelope_type)!!
        val iconEnvWeight = context.getDrawable(R.drawable.icon_envelope_weight)!!

        val enterpriseColor = CMUserUtils.enterpriseColor

        // With an enterprise palette, each label gets its own color for both text and icon;
        // without one, only the icons are recolored and the text keeps its layout color.
        if (enterpriseColor != null) {
            val color1 = enterpriseColor.COLOR_MAIN_LIST_VIEW_LABEL1.getHexColor()
            val color2 = enterpriseColor.COLOR_MAIN_LIST_VIEW_LABEL2.getHexColor()
            val color3 = enterpriseColor.COLOR_MAIN_LIST_VIEW_LABEL3.getHexColor()
            val color4 = enterpriseColor.COLOR_MAIN_LIST_VIEW_LABEL4.getHexColor()

            viewBinding.tvFromName.setTextColor(color1)
            viewBinding.tvCreateDate.setTextColor(color2)
            viewBinding.tvEnvType.setTextColor(color3)
            viewBinding.tvEnvWeight.setTextColor(color4)

            viewBinding.tvFromName.setImage(iconFromName.setImageColor(color1))
            viewBinding.tvCreateDate.setImage(iconDate.setImageColor(color2))
            viewBinding.tvEnvType.setImage(
                start = iconEnvType.setImageColor(color3)
            )
            viewBinding.tvEnvWeight.setImage(
                start = iconEnvWeight.setImageColor(color4)
            )
        } else {
            val color1 = context.getColor(R.color.dark_background_color)
            val colorLight = context.getColor(R.color.contrast_color_1)

            viewBinding.tvFromName.setImage(iconFromName.setImageColor(color1))
            viewBinding.tvCreateDate.setImage(iconDate.setImageColor(color1))
            viewBinding.tvEnvType.setImage(
                start = iconEnvType.setImageColor(colorLight)
            )
            viewBinding.tvEnvWeight.setImage(
                start = iconEnvWeight.setImageColor(colorLight)
            )
        }
    }

    fun setData(activity: Activity, envelope: CMEnvelope, position: Int, isCollectItem: Boolean) {
        this.position = position
        // Rows alternate backgrounds by parity: position 4 gives 4 % 2 = 0, so white, and position
        // 3 gives 1, so the soft highlight.
        viewBinding.contentLayout.setBackgroundColor(
            context.getColor(
                if (position % 2 == 0) R.color.white else R.color.soft_high_light_color1
            )
        )
        viewBinding.tvFromName.text = envelope.from_customer_name
        viewBinding.tvCreateDate.text = envelope.displayIncommingDate()
        viewBinding.tvEnvType.text = envelope.envelope_type_label
        viewBinding.tvEnvWeight.text = envelope.displayWeight()

        // A separate from-name icon is loaded here so it can be recolored to match this row's text
        // color.
        val iconFromName = context.getDrawable(R.drawable.icon_from_user)!!

        // violation_flag 1 forces red text and icon; any other value, null included, uses
        // enterprise label color 1 or the dark fallback.
        val colorText = if (envelope.violation_flag != 1) {
            val enterpriseColor = CMUserUtils.enterpriseColor
            if (enterpriseColor != null) {
                enterpriseColor.COLOR_MAIN_LIST_VIEW_LABEL1.getHexColor()
            } else {
                context.getColor(R.color.dark_background_color)
            }
        } else {
            context.getColor(R.color.button_customs_red)
        }

        // A null new_notification_flag counts as 0, so the name stays normal weight, and any
        // positive count makes it bold.
        viewBinding.tvFromName.setTypeface(null, if ((envelope.new_notification_flag ?: 0) > 0 ) Typeface.BOLD else Typeface.NORMAL)
        viewBinding.tvFromName.setTextColor(colorText)
        viewBinding.tvFromName.setImage(iconFromName.setImageColor(colorText))

        if (!isCollectItem) {
            // The status buttons are tinted only outside collect mode, where the status strip is
            // visible.
            showStatusForButton(viewBinding.buttonScanEnvelope, envelope.envelope_scan_flag)
            showStatusForButton(viewBinding.buttonScanItem, envelope.item_scan_flag)

            // When the customs flag is 1, the fixed code 6 is passed instead of the envelope's
            // direct_shipping_flag.
            if (envelope.is_direct_forwarding_customs_flag != 1) {
                showStatusForButton(viewBinding.buttonDirectForwarding, envelope.direct_shipping_flag)
            } else {
                showStatusForButton(viewBinding.buttonDirectForwarding, 6)
            }

            if (envelope.is_collect_forwarding_customs_flag != 1) {
                // A preparing collect shipment shows yellow only when a package_id exists; without
                // one it shows the dark color.
                showStatusForButton(
                    viewBinding.buttonCollectForwarding,
                    status = envelope.collect_shipping_flag,
                    isPreparing = envelope.package_id != null
                )
            } else {
                showStatusForButton(viewBinding.buttonCollectForwarding, 6)
            }

            // A non-null pickup_flag overrides the collect-forwarding tint set just above. Without
            // a pickup package the button turns dark, prepare_pickup_flag 1 or 2 turns it green,
            // and otherwise pickup_flag itself picks the color.
            envelope.pickup_flag?.let {
                if (envelope.pickup_package_id == null) {
                    viewBinding.buttonCollectForwarding.setColorFilter(context.getColor(R.color.dark_background_color))
                } else {
                    if (envelope.prepare_pickup_flag == 1 || envelope.prepare_pickup_flag == 2) {
                        viewBinding.buttonCollectForwarding.setColorFilter(context.getColor(R.color.button_collect_green))
                    } else {
                        showStatusForButton(viewBinding.buttonCollectForwarding, envelope.pickup_flag)
                    }
                }
            }

            // Only status 1 shows the cloud button as done; any other value shows the no-action
            // color.
            if (envelope.sync_cloud_flag == 1) {
                showStatusForButton(viewBinding.buttonSaveCloud, envelope.sync_cloud_flag)
            } else {
                showStatusForButton(viewBinding.buttonSaveCloud, null)
            }

            // Invoice state 2 shows as preparing (0) and 3 as done (1); any other value, null
            // included, shows the no-action color.
            when (envelope.invoice_interface_flag) {
                2 -> {
                    showStatusForButton(viewBinding.buttonSendEmail, 0)
                }
                3 -> {
                    showStatusForButton(viewBinding.buttonSendEmail, 1)
                }
                else -> {
                    showStatusForButton(viewBinding.buttonSendEmail, null)
                }
            }

            // The tender check button takes its color straight from tender_check_flag.
            showStatusForButton(viewBinding.buttonTenderCheck, envelope.tender_check_flag)
        }

        // Collect mode swaps the status strip for the selection checkbox.
        if (isCollectItem) {
            viewBinding.buttonCheck.setHidden(false)
            viewBinding.statusLayout.setHidden(true)

            // Only these two activity types supply a selection list; for any other host, isChecked
            // keeps whatever value it had before.
            if (activity is PickupActivity) {
                // contains relies on CMEnvelope equality, so whether a row shows as ticked depends
                // on how envelopes compare.
                this.isChecked = activity.selectedEnvelopes.contains(envelope)
                viewBinding.buttonCheck.setImageResource(if (isChecked) R.drawable.icon_checked else R.drawable.icon_uncheck)
            } else if (activity is TriggerShipmentActivity) {
                this.isChecked = activity.selectedEnvelopes.contains(envelope)
                viewBinding.buttonCheck.setImageResource(if (activity.selectedEnvelopes.contains(envelope)) R.drawable.icon_checked else R.drawable.icon_uncheck)
            }
        }
    }
}
