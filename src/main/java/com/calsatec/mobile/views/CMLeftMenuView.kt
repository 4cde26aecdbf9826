/*
 * A side menu built from sections. setup makes an ordered list of section header strings, and
 * setUpItems fills a map from those same strings to menu items. Both go to a LeftMenuAdapter.
 * Which sections and items appear depends on static state read on each setup call:
 * CMUserUtils.enterpriseColor, CMUserUtils.accountStatus and Constants.isEnterpriseMail.
 * onFinishInflate binds the layout, creates the adapter, builds the menu with no activity and
 * applies the enterprise background color. Calling setup again with a MailboxActivity rebuilds the
 * menu for that activity.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.adapters.LeftMenuAdapter
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.LeftMenuItemType
import com.calsatec.mobile.databinding.LayoutMenuLeftBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

class CMLeftMenuView(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {

    private lateinit var viewBinding: LayoutMenuLeftBinding
    private lateinit var adapter: LeftMenuAdapter

    private fun setUpItems() {
        // A HashMap keeps no order, so section order comes from the headers list. Its keys are the
        // translated header strings, which must match the strings that setup adds.
        val data = HashMap<String, List<CMMenuItem>>()

        // Other Product
        with(LanguageUtil) {
            // The same condition decides whether setup adds this header, so the keys and headers
            // stay in step.
            if (CMUserUtils.enterpriseColor == null) {
                data[getString(R.string.other_product)] =
                    arrayListOf(CMMenuItem(R.drawable.icon_menu_mailbox, getString(R.string.other_product), LeftMenuItemType.OtherProduct))
            }

            // Mailbox
            data[getString(R.string.mailbox)] = arrayListOf(
                CMMenuItem(R.drawable.icon_menu_mailbox, getString(R.string.postboxes), LeftMenuItemType.MailBox)
            )

            // General
            data[getString(R.string.general)] = arrayListOf(
                CMMenuItem(R.drawable.icon_menu_account, getString(R.string.account), LeftMenuItemType.Account)
            ).apply {
                // With a null accountStatus, or for a sub-enterprise user, General holds only
                // Account.
                CMUserUtils.accountStatus?.also {
                    if (!it.isSubEnterpriseUser) {
                        add(CMMenuItem(R.drawable.icon_menu_invoices, getString(R.string.invoices), LeftMenuItemType.Invoices))
                        add(CMMenuItem(R.drawable.icon_menu_payment, getString(R.string.payment), LeftMenuItemType.Payment))
                    }
                }
            }

            // Postbox
            data[getString(R.string.postbox)] = arrayListOf(
                CMMenuItem(R.drawable.icon_menu_postbox, getString(R.string.postbox_settings), LeftMenuItemType.PostboxSettings),
                CMMenuItem(R.drawable.icon_menu_postbox, getString(R.string.postboxes), LeftMenuItemType.Postboxes),
                CMMenuItem(R.drawable.icon_menu_interface, getString(R.string.interfaces), LeftMenuItemType.Interface)
            )

            // Services
            CMUserUtils.accountStatus?.also {
                // setup always adds the services header, so when this branch is skipped the
                // adapter gets a header with no entry in the map.
                if (!it.isSubEnterpriseUser) {
                    data[getString(R.string.services)] = arrayListOf(
                        CMMenuItem(R.drawable.ic_verification, getString(R.string.verification), LeftMenuItemType.Verification),
                    )
                }
            }

            // Information
            data[getString(R.string.information)] = arrayListOf(
                CMMenuItem(R.drawable.icon_menu_price, getString(R.string.postbox_pricing), LeftMenuItemType.Pricing),
                CMMenuItem(R.drawable.icon_menu_shipping_calculator, getString(R.string.shipping_calculator), LeftMenuItemType.CalculateShipment),
                CMMenuItem(R.drawable.icon_menu_term, getString(R.string.terms_and_conditions), LeftMenuItemType.Terms)
            ).apply {
                // Example: with no enterpriseColor, a non-null accountStatus that is neither
                // enterprise nor sub-enterprise, and isEnterpriseMail false, there are six
                // headers, General has 3 items and Information has 6.
                CMUserUtils.accountStatus?.also {
                    if (!it.isEnterpriseUser) {
                        add(
                            CMMenuItem(R.drawable.icon_menu_imprint, getString(R.string.imprint), LeftMenuItemType.Imprint)
                        )
                    }
                }

                if (!Constants.isEnterpriseMail) {
                    add(
                        CMMenuItem(R.drawable.icon_menu_faq, getString(R.string.faqs), LeftMenuItemType.FAQs)
                    )
                }

                // Added last, so Logout always ends the Information section.
                add(CMMenuItem(R.drawable.icon_menu_logout, getString(R.string.logout), LeftMenuItemType.Logout))
            }

            adapter.items = data
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        viewBinding = LayoutMenuLeftBinding.bind(this)

        // The adapter must exist before setup, which writes its fields.
        adapter = LeftMenuAdapter()

        viewBinding.recyclerView.adapter = adapter

        // There is no activity at inflation time, so the adapter's activity starts out null.
        setup()

        if (CMUserUtils.enterpriseColor != null) {
            CMUserUtils.enterpriseColor!!.let {
                // The color is converted once and used for the list, the view itself and the
                // header.
                it.COLOR_MENULIST_ITEM_VIEW_BACKGROUND.getHexColor().apply {
                    viewBinding.recyclerView.setBackgroundColor(this)

                    setBackgroundColor(this)
                    viewBinding.headerLayout.setBackgroundColor(this)
                }
            }
        }
    }

    fun setup(activity: MailboxActivity? = null) {
        val headers = ArrayList<String>().apply {
            if(CMUserUtils.enterpriseColor == null) {
                add(LanguageUtil.getString(R.string.other_product))
            }
            add(LanguageUtil.getString(R.string.mailbox))
            add(LanguageUtil.getString(R.string.general))
            add(LanguageUtil.getString(R.string.postbox))
            add(LanguageUtil.getString(R.string.services))
            add(LanguageUtil.getString(R.string.information))
        }

        // The activity and headers are assigned before setUpItems hands over the item map.
        adapter.activity = activity
        adapter.headers = headers
        setUpItems()
    }
}
