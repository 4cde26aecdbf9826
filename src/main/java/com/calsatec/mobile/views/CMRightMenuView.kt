/*
 * Right-hand mailbox menu. Six buttons each map to a SearchEnvelopeType, and a click highlights
 * that row, reports the type through onSearchItemType and asks the owning MailboxActivity to
 * toggle the menu. A recycler of postboxes shares the layout, and its adapter is created only when
 * mailboxActivity is assigned. Setup order therefore matters: inflation first, because the
 * mailboxActivity setter uses the binding, then mailboxActivity, because the postboxes setter
 * writes to the adapter. A badge on the New row shows a count.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.adapters.RightMenuPostboxesAdapter
import com.calsatec.mobile.constant.SearchEnvelopeType
import com.calsatec.mobile.databinding.LayoutMenuRightBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setImageColor
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMUserUtils

class CMRightMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayoutCompat(context, attrs), View.OnClickListener {

    /**
     * Created in onFinishInflate. Every member that touches the binding fails with an
     * uninitialized-property error if it is used before then.
     */
    private lateinit var viewBinding: LayoutMenuRightBinding

    /**
     * Exists only after mailboxActivity has been given a non-null value.
     */
    private lateinit var menuPostboxesAdapter : RightMenuPostboxesAdapter

    /**
     * A non-null list goes straight to the adapter, so mailboxActivity must already be set.
     * Assigning null stores the null and then throws at the !!.
     */
    var postboxes : java.util.ArrayList<CMPostBox>? = null
        set(value) {
            field = value
            menuPostboxesAdapter.setItems(value!!)
        }

    /**
     * Receives the chosen filter on every button click. onClick dereferences it with !!, so it
     * must be assigned before the user can tap a button.
     */
    var onSearchItemType: ((type: SearchEnvelopeType)->Unit)? = null

    /**
     * A non-null activity gets a fresh adapter wrapped around it, and that adapter is attached to
     * the recycler. Assigning null keeps the previous adapter.
     */
    var mailboxActivity: MailboxActivity? = null
        set(value) {
            field = value
            if (value != null){
                this.menuPostboxesAdapter = RightMenuPostboxesAdapter(value)
                viewBinding.recyclerView.adapter = this.menuPostboxesAdapter
            }
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewBinding = LayoutMenuRightBinding.bind(this)
        // With a palette, the list and the whole panel share the item background colour. Without
        // one, the colours from the layout stay.
        if (CMUserUtils.enterpriseColor != null) {
            viewBinding.recyclerView.setBackgroundColor(CMUserUtils.enterpriseColor!!.COLOR_MENULIST_ITEM_VIEW_BACKGROUND.getHexColor())
            this.setBackgroundColor(CMUserUtils.enterpriseColor!!.COLOR_MENULIST_ITEM_VIEW_BACKGROUND.getHexColor())
        }
        // The badge is rounded using the spacing_12dp dimension and the button_collect_green
        // colour, whether or not a palette is set.
        viewBinding.badgeNewText.setRounded(resources.getDimension(R.dimen.spacing_12dp), color = R.color.button_collect_green)
        // All six buttons share this view as their listener, and onClick tells them apart by view
        // id.
        viewBinding.buttonAll.setOnClickListener(this)
        viewBinding.buttonNew.setOnClickListener(this)
        viewBinding.buttonScan.setOnClickListener(this)
        viewBinding.buttonStorage.setOnClickListener(this)
        viewBinding.buttonArchive.setOnClickListener(this)
        viewBinding.buttonTrash.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // An unknown id or a null view falls back to All.
        val type : SearchEnvelopeType = when(v?.id){
            R.id.buttonAll -> SearchEnvelopeType.All
            R.id.buttonNew -> SearchEnvelopeType.News
            R.id.buttonScan -> SearchEnvelopeType.Scanned
            R.id.buttonStorage -> SearchEnvelopeType.Storage
            R.id.buttonArchive -> SearchEnvelopeType.Archive
            R.id.buttonTrash -> SearchEnvelopeType.Trashed
            else -> SearchEnvelopeType.All
        }

        // The order is: redraw the selection, notify the callback, then toggle the menu through
        // the activity. The last two steps throw if their target is still null.
        setSearchType(type)
        this.onSearchItemType!!(type)
        mailboxActivity!!.showAndHideMenu()

    }

    // Resets every menu item to its unselected look, then highlights the selected one
    fun setSearchType(type: SearchEnvelopeType){

        // Reset phase: every indicator is hidden, every label turns white, the default icons come
        // back and every button turns dark. After this, only the branch below leaves one row
        // highlighted.
        viewBinding.allSelectedIndicator.setHidden(true)
        viewBinding.newSelectedIndicator.setHidden(true)
        viewBinding.scanSelectedIndicator.setHidden(true)
        viewBinding.storageSelectedIndicator.setHidden(true)
        viewBinding.archiveSelectedIndicator.setHidden(true)
        viewBinding.trashSelectedIndicator.setHidden(true)

        val colorDark : Int = context.getColor(R.color.dark_background_color)
        val colorWhite : Int = context.getColor(R.color.white)
        val colorHighlight : Int = context.getColor(R.color.soft_high_light_color1)
        // Resolves the same dark resource as colorDark, so the selected row shows dark text and a
        // dark icon on the highlight colour.
        val colorHighlightWhite = context.getColor(R.color.dark_background_color)

        viewBinding.textAll.setTextColor(colorWhite)
        viewBinding.textNew.setTextColor(colorWhite)
        viewBinding.textScans.setTextColor(colorWhite)
        viewBinding.textStorage.setTextColor(colorWhite)
        viewBinding.textArchive.setTextColor(colorWhite)
        viewBinding.textTrash.setTextColor(colorWhite)

        // The All label gets no icon here, and its selected branch changes no icon either.
        viewBinding.textNew.setImage(R.drawable.icon_new_incoming)
        viewBinding.textScans.setImage(R.drawable.ic_scan_item)
        viewBinding.textStorage.setImage(R.drawable.icon_in_storage)
        // Archive uses the storage icon in both the reset state and the selected state.
        viewBinding.textArchive.setImage(R.drawable.icon_in_storage)
        viewBinding.textTrash.setImage(R.drawable.icon_trash)

        viewBinding.buttonAll.setBackgroundColor(colorDark)
        viewBinding.buttonNew.setBackgroundColor(colorDark)
        viewBinding.buttonScan.setBackgroundColor(colorDark)
        viewBinding.buttonStorage.setBackgroundColor(colorDark)
        viewBinding.buttonArchive.setBackgroundColor(colorDark)
        viewBinding.buttonTrash.setBackgroundColor(colorDark)

        // For example, with News selected: buttonNew takes colorHighlight, its label and icon turn
        // dark, and newSelectedIndicator shows, while the other five rows keep the reset look.
        when(type){
            SearchEnvelopeType.All -> {
                viewBinding.buttonAll.setBackgroundColor(colorHighlight)
                viewBinding.textAll.setTextColor(colorHighlightWhite)
                viewBinding.allSelectedIndicator.setHidden(false)
            }
            SearchEnvelopeType.News -> {
                viewBinding.buttonNew.setBackgroundColor(colorHighlight)
                viewBinding.textNew.setTextColor(colorHighlightWhite)
                // Loads a new drawable each time and tints it through setImageColor. The !!
                // assumes the resource resolves.
                viewBinding.textNew.setImage(ContextCompat.getDrawable(context, R.drawable.icon_new_incoming)!!.setImageColor(colorHighlightWhite))
                viewBinding.newSelectedIndicator.setHidden(false)
            }
            SearchEnvelopeType.Scanned -> {
                viewBinding.buttonScan.setBackgroundColor(colorHighlight)
                viewBinding.textScans.setTextColor(colorHighlightWhite)
                viewBinding.textScans.setImage(ContextCompat.getDrawable(context, R.drawable.ic_scan_item)!!.setImageColor(colorHighlightWhite))
                viewBinding.scanSelectedIndicator.setHidden(false)
            }
            SearchEnvelopeType.Storage -> {
                viewBinding.buttonStorage.setBackgroundColor(colorHighlight)
                viewBinding.textStorage.setTextColor(colorHighlightWhite)
                viewBinding.textStorage.setImage(ContextCompat.getDrawable(context, R.drawable.icon_in_storage)!!.setImageColor(colorHighlightWhite))
                viewBinding.storageSelectedIndicator.setHidden(false)
            }
            SearchEnvelopeType.Archive -> {
                viewBinding.buttonArchive.setBackgroundColor(colorHighlight)
                viewBinding.textArchive.setTextColor(colorHighlightWhite)
                viewBinding.textArchive.setImage(ContextCompat.getDrawable(context, R.drawable.icon_in_storage)!!.setImageColor(colorHighlightWhite))
                viewBinding.archiveSelectedIndicator.setHidden(false)
            }
            SearchEnvelopeType.Trashed -> {
                viewBinding.buttonTrash.setBackgroundColor(colorHighlight)
                viewBinding.textTrash.setTextColor(colorHighlightWhite)
                viewBinding.textTrash.setImage(ContextCompat.getDrawable(context, R.drawable.icon_trash)!!.setImageColor(colorHighlightWhite))
                viewBinding.trashSelectedIndicator.setHidden(false)
            }
            else->{}
        }
    }

    fun showBadge(value: Int?){
        // null or 0 hides the badge; for example, 5 shows the text "5". A value of 0 still writes
        // "0" while the badge is hidden, and null clears the text.
        viewBinding.badgeNewText.setHidden(value == null || value == 0)
        viewBinding.badgeNewText.text = value?.toString()
    }
}
