/*
 * Binds the layout_confirm_direct_shipping layout to typed fields for its header, message, text
 * views and cancel, confirm and change controls. inflate builds the tree from that layout and
 * hands its root to bind. bind finds nineteen child views by ID in declaration order and reuses
 * the root itself as contentLayout, then puts every field into one immutable holder through the
 * private constructor. bind throws a NullPointerException naming the first ID it cannot find, so
 * any returned binding has every field set. The root must be a LinearLayoutCompat, because bind
 * casts it twice.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMTextView;

public final class LayoutConfirmDirectShippingBinding implements ViewBinding {
  /**
   * Same object as contentLayout; both refer to the layout's root, cast to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as TextView though named as a button; the layout's view with this ID must be a TextView
   * or a subclass, or the lookup fails with ClassCastException.
   */
  @NonNull
  public final TextView buttonCancel;

  /**
   * Typed as AppCompatTextView, narrower than buttonCancel and buttonConfirm, so the view under
   * this ID must be an AppCompatTextView or a subclass.
   */
  @NonNull
  public final AppCompatTextView buttonChangeAddress;

  @NonNull
  public final AppCompatTextView buttonChangeService;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final LinearLayoutCompat buttonLayout;

  /**
   * Not looked up by ID: bind assigns the cast root here, so it refers to the same view as
   * rootView and getRoot.
   */
  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final CMTextView textAddress;

  @NonNull
  public final CMTextView textEstimateCharge;

  /**
   * Unlike the other text-prefixed fields, this one is typed as TextView rather than CMTextView.
   */
  @NonNull
  public final TextView textHeader;

  @NonNull
  public final CMTextView textItemCode;

  @NonNull
  public final CMTextView textMessage;

  @NonNull
  public final CMTextView textShippingService;

  @NonNull
  public final CMTextView textTitleAddress;

  @NonNull
  public final CMTextView textTitleEstimateCharge;

  @NonNull
  public final CMTextView textTitleItem;

  @NonNull
  public final CMTextView textTitleShippingService;

  @NonNull
  public final CMTextView textTitleType;

  @NonNull
  public final CMTextView textTitleWeight;

  @NonNull
  public final CMTextView textType;

  @NonNull
  public final CMTextView textWeight;

  /**
   * Takes the root and twenty views in field order; contentLayout arrives as the same object as
   * rootView.
   */
  private LayoutConfirmDirectShippingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView buttonCancel, @NonNull AppCompatTextView buttonChangeAddress,
      @NonNull AppCompatTextView buttonChangeService, @NonNull TextView buttonConfirm,
      @NonNull LinearLayoutCompat buttonLayout, @NonNull LinearLayoutCompat contentLayout,
      @NonNull CMTextView textAddress, @NonNull CMTextView textEstimateCharge,
      @NonNull TextView textHeader, @NonNull CMTextView textItemCode,
      @NonNull CMTextView textMessage, @NonNull CMTextView textShippingService,
      @NonNull CMTextView textTitleAddress, @NonNull CMTextView textTitleEstimateCharge,
      @NonNull CMTextView textTitleItem, @NonNull CMTextView textTitleShippingService,
      @NonNull CMTextView textTitleType, @NonNull CMTextView textTitleWeight,
      @NonNull CMTextView textType, @NonNull CMTextView textWeight) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonChangeAddress = buttonChangeAddress;
    this.buttonChangeService = buttonChangeService;
    this.buttonConfirm = buttonConfirm;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.textAddress = textAddress;
    this.textEstimateCharge = textEstimateCharge;
    this.textHeader = textHeader;
    this.textItemCode = textItemCode;
    this.textMessage = textMessage;
    this.textShippingService = textShippingService;
    this.textTitleAddress = textTitleAddress;
    this.textTitleEstimateCharge = textTitleEstimateCharge;
    this.textTitleItem = textTitleItem;
    this.textTitleShippingService = textTitleShippingService;
    this.textTitleType = textTitleType;
    this.textTitleWeight = textTitleWeight;
    this.textType = textType;
    this.textWeight = textWeight;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmDirectShippingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmDirectShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if given, only supplies layout parameters,
    // and attaching is done by addView below, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_confirm_direct_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmDirectShippingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      TextView buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonChangeAddress;
      AppCompatTextView buttonChangeAddress = rootView.findViewById(id);
      if (buttonChangeAddress == null) {
        break missingId;
      }

      id = R.id.buttonChangeService;
      AppCompatTextView buttonChangeService = rootView.findViewById(id);
      if (buttonChangeService == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayoutCompat buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      // Cast rather than looked up, because contentLayout is the root itself. The cast runs before
      // the textAddress lookup, so a root of another type throws ClassCastException even if a
      // later ID is missing.
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

      id = R.id.textAddress;
      CMTextView textAddress = rootView.findViewById(id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.textEstimateCharge;
      CMTextView textEstimateCharge = rootView.findViewById(id);
      if (textEstimateCharge == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textItemCode;
      CMTextView textItemCode = rootView.findViewById(id);
      if (textItemCode == null) {
        break missingId;
      }

      id = R.id.textMessage;
      CMTextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textShippingService;
      CMTextView textShippingService = rootView.findViewById(id);
      if (textShippingService == null) {
        break missingId;
      }

      id = R.id.textTitleAddress;
      CMTextView textTitleAddress = rootView.findViewById(id);
      if (textTitleAddress == null) {
        break missingId;
      }

      id = R.id.textTitleEstimateCharge;
      CMTextView textTitleEstimateCharge = rootView.findViewById(id);
      if (textTitleEstimateCharge == null) {
        break missingId;
      }

      id = R.id.textTitleItem;
      CMTextView textTitleItem = rootView.findViewById(id);
      if (textTitleItem == null) {
        break missingId;
      }

      id = R.id.textTitleShippingService;
      CMTextView textTitleShippingService = rootView.findViewById(id);
      if (textTitleShippingService == null) {
        break missingId;
      }

      id = R.id.textTitleType;
      CMTextView textTitleType = rootView.findViewById(id);
      if (textTitleType == null) {
        break missingId;
      }

      id = R.id.textTitleWeight;
      CMTextView textTitleWeight = rootView.findViewById(id);
      if (textTitleWeight == null) {
        break missingId;
      }

      id = R.id.textType;
      CMTextView textType = rootView.findViewById(id);
      if (textType == null) {
        break missingId;
      }

      // Last lookup; if it passes, all nineteen IDs have resolved and the binding is built.
      id = R.id.textWeight;
      CMTextView textWeight = rootView.findViewById(id);
      if (textWeight == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; it is the same object already
      // held in contentLayout.
      return new LayoutConfirmDirectShippingBinding((LinearLayoutCompat) rootView, buttonCancel,
          buttonChangeAddress, buttonChangeService, buttonConfirm, buttonLayout, contentLayout,
          textAddress, textEstimateCharge, textHeader, textItemCode, textMessage, textShippingService,
          textTitleAddress, textTitleEstimateCharge, textTitleItem, textTitleShippingService,
          textTitleType, textTitleWeight, textType, textWeight);
    }
    // Reached only by a break, so id names the first failed lookup in the order above. Later IDs
    // are not checked, so adding one missing view can expose the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
