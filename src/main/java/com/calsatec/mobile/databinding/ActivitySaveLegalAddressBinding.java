/*
 * Holds typed references to every view in R.layout.activity_save_legal_address that this class
 * looks up, so an activity can reach them without its own findViewById calls. Callers either
 * inflate the layout through inflate, which hands the new tree to bind, or pass an existing tree
 * straight to bind. bind looks up each required ID in a fixed order and wraps three included
 * sub-layouts in their own binding classes. Only then does it call the private constructor, so
 * every instance holds non-null references to all of them. The first ID that cannot be found stops
 * the lookup and is reported in a NullPointerException.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.CMTextView;

/**
 * Instances come only from bind, because the constructor is private. All fields are final, so a
 * binding always points at the views of the one tree it was built from, and a re-inflated layout
 * needs a new instance.
 */
public final class ActivitySaveLegalAddressBinding implements ViewBinding {
  /**
   * Root of the bound tree, read through getRoot. bind fills it by casting the supplied view to
   * LinearLayoutCompat, so a layout whose top element is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonContinue;

  @NonNull
  public final CMSelectButton buttonSelectLegalAddress;

  @NonNull
  public final CMSelectButton buttonSelectLocation;

  @NonNull
  public final CMSelectButton buttonSelectPostboxType;

  @NonNull
  public final TextView buttonViewDetails;

  @NonNull
  public final LinearLayoutCompat contractTimeLayout;

  @NonNull
  public final ConstraintLayout infoLayout;

  /**
   * Not a View but the binding of an included layout: its inner views are reached through its own
   * fields and its top view through getRoot. bind builds it from the view found under
   * R.id.layoutInputCorrespondanceAddress.
   */
  @NonNull
  public final LayoutInputCorrespondanceAddressForLegalAddressBinding layoutInputCorrespondanceAddress;

  /**
   * Built the same way as the correspondence-address binding, from the view found under
   * R.id.layoutInputDomesticAddress.
   */
  @NonNull
  public final LayoutInputDomesticAddressForLegalAddressBinding layoutInputDomesticAddress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CMTextView textContractPeriod;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textHeaderName;

  @NonNull
  public final CMEditText textInputCompanyName;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final CMTextView textMessageUsAgentAddress;

  @NonNull
  public final TextView textPriceForLegalAddr;

  @NonNull
  public final TextView textPriceForPostbox;

  @NonNull
  public final CMTextView textTitleCompanyInfo;

  @NonNull
  public final TextView textTitleContractPeriod;

  @NonNull
  public final TextView textTitlePriceForLegalAddr;

  @NonNull
  public final TextView textTitlePriceForPostbox;

  @NonNull
  public final TextView textTitleSelectLegalAddrType;

  @NonNull
  public final TextView textTitleSelectPostbox;

  @NonNull
  public final TextView textUntouchableDeposit;

  /**
   * Nested binding for the included toolbar. It is the same type the other screens' bindings use,
   * but each bind call creates its own instance around its own toolbar view.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Stores the arguments as given, without checks; bind is the only caller and has already
   * confirmed that each one is non-null.
   */
  private ActivitySaveLegalAddressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonContinue, @NonNull CMSelectButton buttonSelectLegalAddress,
      @NonNull CMSelectButton buttonSelectLocation, @NonNull CMSelectButton buttonSelectPostboxType,
      @NonNull TextView buttonViewDetails, @NonNull LinearLayoutCompat contractTimeLayout,
      @NonNull ConstraintLayout infoLayout,
      @NonNull LayoutInputCorrespondanceAddressForLegalAddressBinding layoutInputCorrespondanceAddress,
      @NonNull LayoutInputDomesticAddressForLegalAddressBinding layoutInputDomesticAddress,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull CMTextView textContractPeriod, @NonNull TextView textHeader,
      @NonNull TextView textHeaderName, @NonNull CMEditText textInputCompanyName,
      @NonNull TextView textMessage, @NonNull CMTextView textMessageUsAgentAddress,
      @NonNull TextView textPriceForLegalAddr, @NonNull TextView textPriceForPostbox,
      @NonNull CMTextView textTitleCompanyInfo, @NonNull TextView textTitleContractPeriod,
      @NonNull TextView textTitlePriceForLegalAddr, @NonNull TextView textTitlePriceForPostbox,
      @NonNull TextView textTitleSelectLegalAddrType, @NonNull TextView textTitleSelectPostbox,
      @NonNull TextView textUntouchableDeposit,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonSelectLegalAddress = buttonSelectLegalAddress;
    this.buttonSelectLocation = buttonSelectLocation;
    this.buttonSelectPostboxType = buttonSelectPostboxType;
    this.buttonViewDetails = buttonViewDetails;
    this.contractTimeLayout = contractTimeLayout;
    this.infoLayout = infoLayout;
    this.layoutInputCorrespondanceAddress = layoutInputCorrespondanceAddress;
    this.layoutInputDomesticAddress = layoutInputDomesticAddress;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.textContractPeriod = textContractPeriod;
    this.textHeader = textHeader;
    this.textHeaderName = textHeaderName;
    this.textInputCompanyName = textInputCompanyName;
    this.textMessage = textMessage;
    this.textMessageUsAgentAddress = textMessageUsAgentAddress;
    this.textPriceForLegalAddr = textPriceForLegalAddr;
    this.textPriceForPostbox = textPriceForPostbox;
    this.textTitleCompanyInfo = textTitleCompanyInfo;
    this.textTitleContractPeriod = textTitleContractPeriod;
    this.textTitlePriceForLegalAddr = textTitlePriceForLegalAddr;
    this.textTitlePriceForPostbox = textTitlePriceForPostbox;
    this.textTitleSelectLegalAddrType = textTitleSelectLegalAddrType;
    this.textTitleSelectPostbox = textTitleSelectPostbox;
    this.textUntouchableDeposit = textUntouchableDeposit;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached and the layout attributes on its
   * top element are not turned into LayoutParams until it is added to a container.
   */
  @NonNull
  public static ActivitySaveLegalAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveLegalAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attachToParent is true. The inflater then returns
    // the layout's own root rather than the parent, and bind needs that root to start its lookups.
    View root = inflater.inflate(R.layout.activity_save_legal_address, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants. Each step assigns id before the
   * lookup, so when a lookup returns null the break leaves id set to the missing one. Example: if
   * buttonContinue exists but buttonSelectLegalAddress does not, the block exits at the second
   * check with id equal to R.id.buttonSelectLegalAddress, and no later ID is looked up.
   */
  @NonNull
  public static ActivitySaveLegalAddressBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block stands in for early returns. The success path ends with the return inside
    // the block, so the code after it runs only after a break.
    missingId: {
      id = R.id.buttonContinue;
      CMButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonSelectLegalAddress;
      CMSelectButton buttonSelectLegalAddress = rootView.findViewById(id);
      if (buttonSelectLegalAddress == null) {
        break missingId;
      }

      id = R.id.buttonSelectLocation;
      CMSelectButton buttonSelectLocation = rootView.findViewById(id);
      if (buttonSelectLocation == null) {
        break missingId;
      }

      id = R.id.buttonSelectPostboxType;
      CMSelectButton buttonSelectPostboxType = rootView.findViewById(id);
      if (buttonSelectPostboxType == null) {
        break missingId;
      }

      id = R.id.buttonViewDetails;
      TextView buttonViewDetails = rootView.findViewById(id);
      if (buttonViewDetails == null) {
        break missingId;
      }

      id = R.id.contractTimeLayout;
      LinearLayoutCompat contractTimeLayout = rootView.findViewById(id);
      if (contractTimeLayout == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.layoutInputCorrespondanceAddress;
      View layoutInputCorrespondanceAddress = rootView.findViewById(id);
      if (layoutInputCorrespondanceAddress == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found. It can throw its own
      // NullPointerException for a view missing inside the included layout, and that message names
      // the inner ID rather than any later ID of this layout.
      LayoutInputCorrespondanceAddressForLegalAddressBinding binding_layoutInputCorrespondanceAddress = LayoutInputCorrespondanceAddressForLegalAddressBinding.bind(layoutInputCorrespondanceAddress);

      id = R.id.layoutInputDomesticAddress;
      View layoutInputDomesticAddress = rootView.findViewById(id);
      if (layoutInputDomesticAddress == null) {
        break missingId;
      }
      LayoutInputDomesticAddressForLegalAddressBinding binding_layoutInputDomesticAddress = LayoutInputDomesticAddressForLegalAddressBinding.bind(layoutInputDomesticAddress);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textContractPeriod;
      CMTextView textContractPeriod = rootView.findViewById(id);
      if (textContractPeriod == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textHeaderName;
      TextView textHeaderName = rootView.findViewById(id);
      if (textHeaderName == null) {
        break missingId;
      }

      id = R.id.textInputCompanyName;
      CMEditText textInputCompanyName = rootView.findViewById(id);
      if (textInputCompanyName == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textMessageUsAgentAddress;
      CMTextView textMessageUsAgentAddress = rootView.findViewById(id);
      if (textMessageUsAgentAddress == null) {
        break missingId;
      }

      id = R.id.textPriceForLegalAddr;
      TextView textPriceForLegalAddr = rootView.findViewById(id);
      if (textPriceForLegalAddr == null) {
        break missingId;
      }

      id = R.id.textPriceForPostbox;
      TextView textPriceForPostbox = rootView.findViewById(id);
      if (textPriceForPostbox == null) {
        break missingId;
      }

      id = R.id.textTitleCompanyInfo;
      CMTextView textTitleCompanyInfo = rootView.findViewById(id);
      if (textTitleCompanyInfo == null) {
        break missingId;
      }

      id = R.id.textTitleContractPeriod;
      TextView textTitleContractPeriod = rootView.findViewById(id);
      if (textTitleContractPeriod == null) {
        break missingId;
      }

      id = R.id.textTitlePriceForLegalAddr;
      TextView textTitlePriceForLegalAddr = rootView.findViewById(id);
      if (textTitlePriceForLegalAddr == null) {
        break missingId;
      }

      id = R.id.textTitlePriceForPostbox;
      TextView textTitlePriceForPostbox = rootView.findViewById(id);
      if (textTitlePriceForPostbox == null) {
        break missingId;
      }

      id = R.id.textTitleSelectLegalAddrType;
      TextView textTitleSelectLegalAddrType = rootView.findViewById(id);
      if (textTitleSelectLegalAddrType == null) {
        break missingId;
      }

      id = R.id.textTitleSelectPostbox;
      TextView textTitleSelectPostbox = rootView.findViewById(id);
      if (textTitleSelectPostbox == null) {
        break missingId;
      }

      id = R.id.textUntouchableDeposit;
      TextView textUntouchableDeposit = rootView.findViewById(id);
      if (textUntouchableDeposit == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // As with the other included layouts, a view missing inside the toolbar is reported by the
      // toolbar binding's own exception.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The cast to LinearLayoutCompat happens only here, after every lookup has succeeded, so a
      // tree that lacks an ID reports that ID even if its root is of another type.
      return new ActivitySaveLegalAddressBinding((LinearLayoutCompat) rootView, buttonContinue,
          buttonSelectLegalAddress, buttonSelectLocation, buttonSelectPostboxType, buttonViewDetails,
          contractTimeLayout, infoLayout, binding_layoutInputCorrespondanceAddress,
          binding_layoutInputDomesticAddress, recyclerView, scrollView, textContractPeriod,
          textHeader, textHeaderName, textInputCompanyName, textMessage, textMessageUsAgentAddress,
          textPriceForLegalAddr, textPriceForPostbox, textTitleCompanyInfo, textTitleContractPeriod,
          textTitlePriceForLegalAddr, textTitlePriceForPostbox, textTitleSelectLegalAddrType,
          textTitleSelectPostbox, textUntouchableDeposit, binding_toolbarLayout);
    }
    // Turns the numeric ID into its "package:type/entry" resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
