/*
 * A custom layout that shows one postbox's name, company, location and type, and gives its header
 * an edit/delete menu. onFinishInflate binds the child views, sets the fixed labels and wires the
 * menu. setData must run afterwards to store the postbox and the last-postbox flag that the menu
 * actions read. mContext must be assigned before any menu or verify click, because every activity
 * launch goes through it. A confirmed delete calls the API, then either signs the user out when
 * this was the last postbox or asks the hosting activity to reload.
 */
package com.calsatec.mobile.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.ChangePostboxNameRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ItemPostboxBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.extensions.setUnderlineText
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

class ItemPostbox(context: Context, attrs: AttributeSet) : MenuLinearLayout(context, attrs) {
    private lateinit var viewBinding: ItemPostboxBinding

    lateinit var headerView: CMHeaderView
    private var postBox: CMPostBox? = null
    private var isLastPostbox = false
    lateinit var mContext: BaseActivity<*>

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding works here because the layout's children are inflated by the time
        // onFinishInflate runs, so headerView and the other views are usable only after this
        // point.
        viewBinding = ItemPostboxBinding.bind(this)
        headerView = viewBinding.headerSelectLayout.root
        headerView.setButtonTitle(R.string.edit)
        headerView.setOnClick(View.OnClickListener { view ->
            showListMenu(view) { which ->
                when (which) {
                    // Menu index 0 is edit: it opens the location screen in update mode for the
                    // current postbox, and the result returns to mContext with request code 5.
                    0 -> {
                        val intent = Intent(mContext, SavePostBoxLocationActivity::class.java)
                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX_FOR_UPDATE", postBox)
                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.Update)

                        mContext.startActivityForResult(intent, 5)
                    }

                    1 -> {
                        val title: Int
                        val message: String
                        // Removing the last postbox uses the account-deletion title and message.
                        // Any other postbox gets title 0 and a message that ends with its quoted
                        // name.
                        if (isLastPostbox) {
                            title = R.string.title_msg_delete_account
                            message = LanguageUtil.getString(R.string.msg_delete_account)
                        } else {
                            // Drop the quoted placeholder and append the postbox name instead
                            val format = LanguageUtil.getString(R.string.msg_delete_postbox).replace("\"%@\"", "")
                            message = format + " \"" + postBox!!.postbox_name + "\""
                            title = 0
                        }
                        // The delete request is sent only when the user confirms, so cancelling
                        // leaves the postbox untouched.
                        CMDialogUtil.showConfirmDialog(context, title, message) { isOk ->
                            if (isOk) {
                                callAPIDeletePostbox()
                            }
                        }
                    }
                }
            }
        })

        viewBinding.apply {
            postboxTypeView.setTitleKey(if (Constants.isEnterpriseMail) R.string.user_id else R.string.account_type)
            titleNameText.setTextKey(R.string.name)
            titleCompanyText.setTextKey(R.string.company)
            postboxLocationView.setTitleKey(R.string.location)
        }

        LanguageUtil.apply {
            addItem(getString(R.string.edit), 0)
            addItem(getString(R.string.delete), 0)
        }
    }

    /**
     * The request reuses the name-change request type, carrying only the postbox id. When the
     * callback's result is false, neither branch runs, so a failed delete leaves the screen as it
     * is.
     */
    private fun callAPIDeletePostbox() {
        val request = ChangePostboxNameRequest(postBox!!.postbox_id)
        BaseBusiness.defaultExecute<BaseResponse>(
            mContext, "api/delete_postbox", request
        ) { result, _ ->
            if (result) {
                // Delete account here
                if (isLastPostbox) {
                    // Stored user info is cleared before sign-in opens, so the new task starts
                    // without the deleted account's session.
                    CMUserUtils.removeUserInfo()
                    val activity = Intent(context, SignInActivity::class.java)
                    activity.putExtra("SESSION_TIMEOUT", true)
                    // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the
                    // application context rather than an activity. CLEAR_TASK drops every
                    // activity already in the task, so sign-in becomes the only screen.
                    activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    MyApplication.INSTANCE.startActivity(activity)
                } else {
                    // For a postbox that is not the last, the hosting activity reloads its data,
                    // so the deleted postbox's view is rebuilt or dropped.
                    mContext.reloadData()
                }
            }
        }
    }

    /**
     * Stores the postbox and flag that the menu actions use later, then fills every field. In
     * enterprise mode the type row shows user_name; otherwise a null type falls back to 0 before
     * being passed to getPostboxType.
     */
    @SuppressLint("SetTextI18n")
    fun setData(postBox: CMPostBox, isLastPostbox: Boolean) {
        this.postBox = postBox
        this.isLastPostbox = isLastPostbox
        headerView.setTitle(LanguageUtil.getString(R.string.your_postbox) + " " + postBox.postbox_name)
        viewBinding.textName.text = postBox.name
        viewBinding.textCompanyName.text = postBox.company
        viewBinding.postboxLocationView.setContent(postBox.location_name)
        viewBinding.postboxTypeView.setContent(
            if (Constants.isEnterpriseMail) postBox.user_name else Constants.getPostboxType(
                postBox.type ?: 0
            )
        )

        val verifyName = findViewById<TextView>(R.id.verifyName)
        // The verify link appears only when the flag is exactly 0 and the name is not blank: flag
        // 0 with name Ann shows it, while flag 1, a null flag or a blank name hides it. The else
        // branch matters when setData rebinds a view that showed the link for an earlier postbox.
        if (postBox.name_verification_flag != null && postBox.name_verification_flag == 0 && !postBox.name.isNullOrBlank()) {
            verifyName.visibility = View.VISIBLE
            verifyName.setUnderlineText(LanguageUtil.getString(R.string.verify_now))
            verifyName.setOnClickListener {
                val intent = Intent()
                // The target is set by explicit package and class name, so it resolves only if a
                // package with that component is installed. The result returns with request code
                // 1.
                intent.setClassName(
                    "com.calsatec.mobile.enterprise_81102", "com.calsatec.module.activities.verification.ListVerificationCasesActivity"
                )
                mContext.startActivityForResult(intent, 1)
            }

        } else {
            verifyName.visibility = View.GONE
        }

        val verifyCompany = findViewById<TextView>(R.id.verifyCompany)
        // The company link follows the same rule as the name link, using the company field and its
        // own verification flag.
        if (postBox.company_verification_flag != null && postBox.company_verification_flag == 0 && !postBox.company.isNullOrBlank()) {
            verifyCompany.visibility = View.VISIBLE
            verifyCompany.setUnderlineText(LanguageUtil.getString(R.string.verify_now))
            verifyCompany.setOnClickListener {
                val intent = Intent()
                intent.setClassName(
                    "com.calsatec.mobile.enterprise_81102", "com.calsatec.module.activities.verification.ListVerificationCasesActivity"
                )
                mContext.startActivityForResult(intent, 1)
            }
        } else {
            verifyCompany.visibility = View.GONE
        }
    }
}
