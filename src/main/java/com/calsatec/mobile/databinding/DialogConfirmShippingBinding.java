/*
 * Binds the confirm-shipping dialog to a LinearLayoutCompat root. Its final fields hold a confirm
 * button, a pickup confirm button, two container layouts, and six TextViews for titles, messages
 * and the calculate-shipping and change-address actions. inflate builds the tree from
 * dialog_confirm_shipping and passes it to bind. bind checks the ten children in a fixed order and
 * throws, naming the first one missing. The layout has no nested binding, so every field is a view
 * found directly under the root.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;

/**
 * Class that binds the <code>dialog_confirm_shipping</code> layout file.
 */
public final class DialogConfirmShippingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonConfirm;

  @NonNull
  public final LinearLayoutCompat calculateCourierLayout;

  /**
   * Typed as TextView rather than CMButton, so the layout may declare any TextView or subclass
   * here and the cast in bind will pass.
   */
  @NonNull
  public final TextView calculateShippingButton;

  @NonNull
  public final TextView changeAddressButton;

  @NonNull
  public final CMButton confirmPickupButton;

  @NonNull
  public final LinearLayoutCompat pickupLayout;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textMessagePickup;

  @NonNull
  public final TextView textTitleAddress;

  @NonNull
  public final TextView titleStandard;

  /**
   * Six parameters share the TextView type and two share CMButton, so a swapped argument would
   * compile and put the wrong view in a field.
   */
  private DialogConfirmShippingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonConfirm, @NonNull LinearLayoutCompat calculateCourierLayout,
      @NonNull TextView calculateShippingButton, @NonNull TextView changeAddressButton,
      @NonNull CMButton confirmPickupButton, @NonNull LinearLayoutCompat pickupLayout,
      @NonNull TextView textMessage, @NonNull TextView textMessagePickup,
      @NonNull TextView textTitleAddress, @NonNull TextView titleStandard) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.calculateCourierLayout = calculateCourierLayout;
    this.calculateShippingButton = calculateShippingButton;
    this.changeAddressButton = changeAddressButton;
    this.confirmPickupButton = confirmPickupButton;
    this.pickupLayout = pickupLayout;
    this.textMessage = textMessage;
    this.textMessagePickup = textMessagePickup;
    this.textTitleAddress = textTitleAddress;
    this.titleStandard = titleStandard;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmShippingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches when asked. attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_confirm_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmShippingBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the return; reaching it means all ten lookups found a view.
    missingId: {
      id = R.id.buttonConfirm;
      // findViewById checks rootView and all of its descendants. A view with this ID but of a type
      // that is not a CMButton throws ClassCastException here.
      CMButton buttonConfirm = (CMButton) rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.calculateCourierLayout;
      LinearLayoutCompat calculateCourierLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (calculateCourierLayout == null) {
        break missingId;
      }

      id = R.id.calculateShippingButton;
      TextView calculateShippingButton = (TextView) rootView.findViewById(id);
      if (calculateShippingButton == null) {
        break missingId;
      }

      id = R.id.changeAddressButton;
      TextView changeAddressButton = (TextView) rootView.findViewById(id);
      if (changeAddressButton == null) {
        break missingId;
      }

      id = R.id.confirmPickupButton;
      CMButton confirmPickupButton = (CMButton) rootView.findViewById(id);
      if (confirmPickupButton == null) {
        break missingId;
      }

      // A missing pickupLayout breaks out here, before textMessage and the later views are even
      // looked up.
      id = R.id.pickupLayout;
      LinearLayoutCompat pickupLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (pickupLayout == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = (TextView) rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textMessagePickup;
      TextView textMessagePickup = (TextView) rootView.findViewById(id);
      if (textMessagePickup == null) {
        break missingId;
      }

      id = R.id.textTitleAddress;
      TextView textTitleAddress = (TextView) rootView.findViewById(id);
      if (textTitleAddress == null) {
        break missingId;
      }

      id = R.id.titleStandard;
      TextView titleStandard = (TextView) rootView.findViewById(id);
      if (titleStandard == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly.
      return new DialogConfirmShippingBinding((LinearLayoutCompat) rootView, buttonConfirm,
          calculateCourierLayout, calculateShippingButton, changeAddressButton, confirmPickupButton,
          pickupLayout, textMessage, textMessagePickup, textTitleAddress, titleStandard);
    }
    // Example: if changeAddressButton is absent, id is R.id.changeAddressButton and the message
    // names that entry, even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
