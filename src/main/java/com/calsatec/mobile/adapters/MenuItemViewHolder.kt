/*
 * Binds one side-menu entry to its row and turns taps into navigation from the hosting
 * `MailboxActivity`. Setting `item` chooses between two wirings. An OtherProduct entry gets its
 * own dashboard and product buttons, and any other entry routes whole-row taps to `onClick`.
 * `onClick` first requires a network connection, then dispatches on the item type to reload the
 * mailbox, open screens, show Freshchat support or start a confirmed logout. Every path relies on
 * `activity` having been assigned, and logout clears the stored user only after the server call
 * succeeds.
 */
package com.calsatec.mobile.adapters

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.DashboardActivity
import com.calsatec.mobile.activities.IntroduceActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.activities.information.ImprintActivity
import com.calsatec.mobile.activities.information.PricingInformationActivity
import com.calsatec.mobile.activities.information.ShippingCalculatorActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.activities.postbox.ListInterfacesActivity
import com.calsatec.mobile.activities.postbox.ListPostboxesActivity
import com.calsatec.mobile.activities.postbox.PostboxSettingsActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.LeftMenuItemType
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setModuleClass
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DeviceUtil
import com.calsatec.mobile.utils.ImageUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMMenuItem
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat

class MenuItemViewHolder(itemView: View) : SectionedViewHolder(itemView), View.OnClickListener {
    /**
     * Dereferenced with `!!` on every click path, so a holder used before this is set crashes when
     * tapped.
     */
    var activity: MailboxActivity? = null
    var item: CMMenuItem? = null
        set(value) {
            field = value
            // The setter requires a non-null item; assigning null throws here.
            value!!.run {
                if (type == LeftMenuItemType.OtherProduct) {
                    // Holders are recycled, so a listener left over from a regular row is removed
                    // and only the two inner layouts react to taps.
                    itemView.setOnClickListener(null)
                    // The icon is decoded from resources and rounded on every bind, not cached.
                    val bitmapIcon = BitmapFactory.decodeResource(MyApplication.INSTANCE.resources, R.drawable.ic_clevvernumber)
                    val iconImage = itemView.findViewById<ImageView>(R.id.ivIcon)
                    iconImage.setImageBitmap(ImageUtil.getRoundBitmap(bitmapIcon))

                    val dashboardLayout = itemView.findViewById<LinearLayoutCompat>(R.id.dashboardLayout)
                    val tvTitleDashboard = itemView.findViewById<TextView>(R.id.tvTitleDashboard)
                    dashboardLayout.setOnClickListener {
                        val intent = Intent(activity!!, DashboardActivity::class.java)
                        // Any result reaches the activity's `onActivityResult` with request code
                        // 3.
                        activity!!.startActivityForResult(intent, 3)
                    }
                    tvTitleDashboard.setTextKey(R.string.dashboard)

                    val productLayout = itemView.findViewById<LinearLayoutCompat>(R.id.productLayout)
                    productLayout.setOnClickListener {
                        val launchIntent: Intent? = activity!!.packageManager.getLaunchIntentForPackage(Constants.ClevverNumberPackage)
                        // `getLaunchIntentForPackage` returns null when no launchable app with
                        // that package is installed, which selects the store fallback below.
                        if (launchIntent != null) {
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // The current session key, auth settings, sign-in type and email are
                            // passed to the launched app as extras.
                            launchIntent.putExtra("Session-Key", CMUserUtils.sessionKey)
                            launchIntent.putExtra("PREF_ENABLE_AUTH0", CMUserUtils.enableAuth0)
                            launchIntent.putExtra("PREF_SIGN_IN_TYPE", CMUserUtils.signInType)
                            launchIntent.putExtra("PREF_EMAIL", CMUserUtils.email)
                            activity!!.startActivity(launchIntent)
                        } else {
                            val browserIntent = Intent(Intent.ACTION_VIEW).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                data = Uri.parse("market://details?id=${Constants.ClevverNumberPackage}")
                            }
                            activity!!.startActivity(browserIntent)
                        }
                    }
                } else {
                    val icon = itemView.findViewById<ImageView>(R.id.ivIcon)
                    val title = itemView.findViewById<TextView>(R.id.tvTitle)
                    // Regular rows send taps to `onClick` on this holder.
                    itemView.setOnClickListener(this@MenuItemViewHolder)
                    title.text = this.title
                    icon.setImageResource(this.icon)
                }
            }
        }

    override fun onClick(v: View?) {
        // The connectivity check runs before every item type, including screens such as Imprint or
        // Terms.
        if (!DeviceUtil.isNetworkConnected()) {
            CMDialogUtil.showSimpleDialog(activity!!, R.string.msg_not_connect_internet)
            return
        }

        item?.run {
            when (type) {
                LeftMenuItemType.MailBox -> {
                    // Choosing the mailbox entry toggles the menu and reloads the current data
                    // instead of opening a new screen.
                    activity!!.showAndHideMenu()
                    activity!!.reloadData()
                }
                LeftMenuItemType.Account -> {
                    val intent = Intent().apply {
                        // The target is named by a class-name string passed to `setModuleClass`
                        // rather than by a class reference.
                        setModuleClass(".activities.account.AccountSettingsActivity")
                    }
                    // All account and verification screens share request code 1, so their results
                    // cannot be told apart by code alone.
                    activity!!.startActivityForResult(intent, 1)
                }
                LeftMenuItemType.Invoices -> {
                    val intent = Intent().apply {
                        setModuleClass(".activities.account.AccountInvoiceActivity")
                    }
                    activity!!.startActivityForResult(intent, 1)
                }
                LeftMenuItemType.Payment -> {
                    val intent = Intent().apply {
                        setModuleClass(".activities.account.ListPaymentMethodsActivity")
                    }
                    activity!!.startActivityForResult(intent, 1)
                }
                LeftMenuItemType.Verification -> {
                    val intent = Intent().apply {
                        setModuleClass(".activities.verification.ListVerificationCasesActivity")
                    }
                    activity!!.startActivityForResult(intent, 1)
                }
                // The three postbox entries go through `checkPostbox`, so they only open when the
                // activity has postboxes.
                LeftMenuItemType.PostboxSettings -> checkPostbox(PostboxSettingsActivity::class.java)
                LeftMenuItemType.Postboxes -> checkPostbox(ListPostboxesActivity::class.java)
                LeftMenuItemType.Interface -> checkPostbox(ListInterfacesActivity::class.java)
                LeftMenuItemType.Pricing -> activity!!.startActivity(PricingInformationActivity::class.java)
                LeftMenuItemType.CalculateShipment -> activity!!.startActivity(ShippingCalculatorActivity::class.java)
                LeftMenuItemType.Terms -> activity!!.startActivity(Intent(activity!!, TermAndConditionActivity::class.java))
                LeftMenuItemType.Imprint -> activity!!.startActivity(ImprintActivity::class.java)
                LeftMenuItemType.OnlineSupport -> {
                    // Failures from `showConversations` are printed and swallowed; the FAQ call
                    // below has no such guard.
                    try {
                        Freshchat.showConversations(activity!!.applicationContext)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                LeftMenuItemType.FAQs -> {
                    val faqOptions = FaqOptions().apply {
                        showFaqCategoriesAsGrid(false)
                        showContactUsOnFaqScreens(false)
                    }
                    Freshchat.showFAQs(activity!!.applicationContext, faqOptions)
                }
                LeftMenuItemType.Logout -> {
                    // The logout request is sent only when the confirm dialog reports `true`;
                    // declining does nothing.
                    CMDialogUtil.showConfirmDialog(activity!!, R.string.title_confirm_logout, LanguageUtil.getString(R.string.msg_confirm_logout)) {
                        if (it) {
                            callAPILogout(activity!!)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    fun setSectionTitle(title: String) {
        itemView.findViewById<TextView>(R.id.tvHeader).run {
            text = title
            // Without enterprise colors, the header keeps the colors defined in its layout.
            if (CMUserUtils.enterpriseColor != null) {
                setBackgroundColor(CMUserUtils.enterpriseColor!!.COLOR_MENULIST_SECTION_VIEW_BACKGROUND.getHexColor())
                setTextColor(CMUserUtils.enterpriseColor!!.COLOR_MENULIST_SECTION_VIEW_TEXT.getHexColor())
            }
        }
    }

    /**
     * Falls back to the mailbox behaviour when `postBoxes` is null or empty; otherwise it opens
     * the given screen.
     */
    fun checkPostbox(startActivity: Class<*>) {
        val postboxes = activity!!.postBoxes
        when {
            postboxes.isNullOrEmpty() -> {
                activity!!.showAndHideMenu()
                activity!!.reloadData()
            }
            else -> activity!!.startActivity(startActivity)
        }
    }

    private fun callAPILogout(activity: MailboxActivity) {
        val request = BaseRequest()
        // An empty request is posted to `api/logout`; on failure no local state is touched and the
        // user stays signed in.
        BaseBusiness.defaultExecute(activity, "api/logout", request) { isSuccess, response: BaseResponse? ->
            if (isSuccess) {
                // Stored user info and the Freshchat user are reset only after the server confirms
                // the logout.
                CMUserUtils.removeUserInfo()
                Freshchat.resetUser(activity.applicationContext)
                // `isEnterpriseMail` chooses between the sign-in screen and the introduction
                // screen as the post-logout destination.
                if (Constants.isEnterpriseMail) {
                    Intent(activity.applicationContext, SignInActivity::class.java).apply {
                        // These flags clear the task, so the back button cannot return to
                        // signed-in screens, and the current activity is then finished.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(this)
                        activity.finish()
                    }
                } else {
                    Intent(activity, IntroduceActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(this)
                        activity.finish()
                    }
                }
            }
        }
    }
}
