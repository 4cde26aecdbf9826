/*
 * Holds typed references to the views of the layout_shipping_calculator_service layout, so callers
 * use fields instead of repeated lookups. Either inflate overload builds that layout and hands its
 * root to bind. bind finds each required child by ID and only then calls the private constructor,
 * so every instance has all twelve public view fields set. The root must itself be a
 * ShippingCalculatorServiceLayout and is stored both as the private root and as serviceView. A
 * missing child stops binding with a NullPointerException naming the absent ID.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.ShippingCalculatorServiceLayout;

public final class LayoutShippingCalculatorServiceBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as serviceView, since bind passes the cast root for
   * both.
   */
  @NonNull
  private final ShippingCalculatorServiceLayout rootView;

  @NonNull
  public final CMButton calculateButton;

  @NonNull
  public final CMSelectButton currencyButton;

  @NonNull
  public final CMEditText customsInsValText;

  @NonNull
  public final CMEditText heightText;

  @NonNull
  public final CMEditText lengthText;

  @NonNull
  public final CMEditText parcelsText;

  @NonNull
  public final TextView serviceDes;

  /**
   * Not found by ID: bind sets this to the root view itself.
   */
  @NonNull
  public final ShippingCalculatorServiceLayout serviceView;

  @NonNull
  public final CMSelectButton shippingServiceButton;

  @NonNull
  public final CMSelectButton shippingTypeButton;

  @NonNull
  public final CMEditText weightText;

  @NonNull
  public final CMEditText widthText;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check there.
   */
  private LayoutShippingCalculatorServiceBinding(@NonNull ShippingCalculatorServiceLayout rootView,
      @NonNull CMButton calculateButton, @NonNull CMSelectButton currencyButton,
      @NonNull CMEditText customsInsValText, @NonNull CMEditText heightText,
      @NonNull CMEditText lengthText, @NonNull CMEditText parcelsText,
      @NonNull TextView serviceDes, @NonNull ShippingCalculatorServiceLayout serviceView,
      @NonNull CMSelectButton shippingServiceButton, @NonNull CMSelectButton shippingTypeButton,
      @NonNull CMEditText weightText, @NonNull CMEditText widthText) {
    this.rootView = rootView;
    this.calculateButton = calculateButton;
    this.currencyButton = currencyButton;
    this.customsInsValText = customsInsValText;
    this.heightText = heightText;
    this.lengthText = lengthText;
    this.parcelsText = parcelsText;
    this.serviceDes = serviceDes;
    this.serviceView = serviceView;
    this.shippingServiceButton = shippingServiceButton;
    this.shippingTypeButton = shippingTypeButton;
    this.weightText = weightText;
    this.widthText = widthText;
  }

  @Override
  @NonNull
  public ShippingCalculatorServiceLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShippingCalculatorServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShippingCalculatorServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater build layout
    // params for the root, and attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_shipping_calculator_service, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShippingCalculatorServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id holding the first
    // missing view in this order; for example, if calculateButton exists but currencyButton does
    // not, the error names currencyButton.
    missingId: {
      id = R.id.calculateButton;
      CMButton calculateButton = rootView.findViewById(id);
      if (calculateButton == null) {
        break missingId;
      }

      id = R.id.currencyButton;
      CMSelectButton currencyButton = rootView.findViewById(id);
      if (currencyButton == null) {
        break missingId;
      }

      id = R.id.customsInsValText;
      CMEditText customsInsValText = rootView.findViewById(id);
      if (customsInsValText == null) {
        break missingId;
      }

      id = R.id.heightText;
      CMEditText heightText = rootView.findViewById(id);
      if (heightText == null) {
        break missingId;
      }

      id = R.id.lengthText;
      CMEditText lengthText = rootView.findViewById(id);
      if (lengthText == null) {
        break missingId;
      }

      id = R.id.parcelsText;
      CMEditText parcelsText = rootView.findViewById(id);
      if (parcelsText == null) {
        break missingId;
      }

      id = R.id.serviceDes;
      TextView serviceDes = rootView.findViewById(id);
      if (serviceDes == null) {
        break missingId;
      }

      // Cast rather than looked up; a root of any other type throws ClassCastException instead of
      // the missing-ID error.
      ShippingCalculatorServiceLayout serviceView = (ShippingCalculatorServiceLayout) rootView;

      id = R.id.shippingServiceButton;
      CMSelectButton shippingServiceButton = rootView.findViewById(id);
      if (shippingServiceButton == null) {
        break missingId;
      }

      id = R.id.shippingTypeButton;
      CMSelectButton shippingTypeButton = rootView.findViewById(id);
      if (shippingTypeButton == null) {
        break missingId;
      }

      id = R.id.weightText;
      CMEditText weightText = rootView.findViewById(id);
      if (weightText == null) {
        break missingId;
      }

      id = R.id.widthText;
      CMEditText widthText = rootView.findViewById(id);
      if (widthText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new LayoutShippingCalculatorServiceBinding((ShippingCalculatorServiceLayout) rootView,
          calculateButton, currencyButton, customsInsValText, heightText, lengthText, parcelsText,
          serviceDes, serviceView, shippingServiceButton,
          shippingTypeButton, weightText, widthText);
    }
    // Turns the numeric id left by the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
