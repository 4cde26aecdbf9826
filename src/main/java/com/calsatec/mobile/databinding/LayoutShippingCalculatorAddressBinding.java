/*
 * Binds the shipping calculator address form, whose root is a ShippingCalculatorAddressLayout, to
 * typed references for a country selector and four CMEditText inputs (city, post code, region,
 * street). The inflate overloads create the form and pass its root to bind. bind first casts the
 * root, then looks up the children in order, and throws a NullPointerException naming the first
 * one missing. When all are found, the root is stored twice: as rootView behind getRoot and as the
 * public addressView field.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.ShippingCalculatorAddressLayout;

public final class LayoutShippingCalculatorAddressBinding implements ViewBinding {
  @NonNull
  private final ShippingCalculatorAddressLayout rootView;

  /**
   * Always the same object as rootView, which gives callers public typed access to the root
   * without going through getRoot.
   */
  @NonNull
  public final ShippingCalculatorAddressLayout addressView;

  @NonNull
  public final CMSelectButton buttonCountry;

  @NonNull
  public final CMEditText textInputCity;

  @NonNull
  public final CMEditText textInputPostCode;

  @NonNull
  public final CMEditText textInputRegion;

  @NonNull
  public final CMEditText textInputStreet;

  /**
   * Private, so bind is the only source of instances, and rootView and addressView always refer to
   * one view.
   */
  private LayoutShippingCalculatorAddressBinding(
      @NonNull ShippingCalculatorAddressLayout rootView,
      @NonNull ShippingCalculatorAddressLayout addressView,
      @NonNull CMSelectButton buttonCountry, @NonNull CMEditText textInputCity,
      @NonNull CMEditText textInputPostCode, @NonNull CMEditText textInputRegion,
      @NonNull CMEditText textInputStreet) {
    this.rootView = rootView;
    this.addressView = addressView;
    this.buttonCountry = buttonCountry;
    this.textInputCity = textInputCity;
    this.textInputPostCode = textInputPostCode;
    this.textInputRegion = textInputRegion;
    this.textInputStreet = textInputStreet;
  }

  @Override
  @NonNull
  public ShippingCalculatorAddressLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShippingCalculatorAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShippingCalculatorAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve layout params here. Attaching is left to the flag below,
    // which requires a non-null parent when it is true.
    View root = inflater.inflate(R.layout.layout_shipping_calculator_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShippingCalculatorAddressBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root of the wrong type fails with
      // ClassCastException before a missing child could be reported.
      ShippingCalculatorAddressLayout addressView = (ShippingCalculatorAddressLayout) rootView;

      // From here on, id is reassigned ahead of each lookup, so a break leaves it naming the field
      // that was missing, checked in the order country, city, post code, region, street.
      id = R.id.buttonCountry;
      CMSelectButton buttonCountry = rootView.findViewById(R.id.buttonCountry);
      if (buttonCountry == null) {
        break missingId;
      }

      id = R.id.textInputCity;
      CMEditText textInputCity = rootView.findViewById(R.id.textInputCity);
      if (textInputCity == null) {
        break missingId;
      }

      id = R.id.textInputPostCode;
      CMEditText textInputPostCode = rootView.findViewById(R.id.textInputPostCode);
      if (textInputPostCode == null) {
        break missingId;
      }

      id = R.id.textInputRegion;
      CMEditText textInputRegion = rootView.findViewById(R.id.textInputRegion);
      if (textInputRegion == null) {
        break missingId;
      }

      id = R.id.textInputStreet;
      CMEditText textInputStreet = rootView.findViewById(R.id.textInputStreet);
      if (textInputStreet == null) {
        break missingId;
      }

      // Casting rootView again yields the same object as addressView, so both constructor
      // arguments are identical.
      return new LayoutShippingCalculatorAddressBinding((ShippingCalculatorAddressLayout) rootView,
          addressView, buttonCountry, textInputCity, textInputPostCode, textInputRegion,
          textInputStreet);
    }
    // getResourceName resolves the int id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
