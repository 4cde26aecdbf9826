/*
 * Binds the shipping calculator result panel, whose root is a ShippingCalculatedLayout, to typed
 * references for a note text and for title and value CMTextViews: postal charge, handling charge,
 * customs handling, VAT and total. The inflate overloads create the panel and pass it to bind.
 * bind resolves each child by id in alphabetical field order and, partway through, casts the root
 * to supply the infoView field. The first absent child becomes a NullPointerException that names
 * its resource. After all the lookups pass, the constructor receives the root twice, as rootView
 * and as infoView, so both fields hold the same view.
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
import com.calsatec.mobile.views.CMTextView;
import com.calsatec.mobile.views.ShippingCalculatedLayout;

public final class LayoutShippingCalculatorInfoBinding implements ViewBinding {
  @NonNull
  private final ShippingCalculatedLayout rootView;

  @NonNull
  public final CMTextView customsHandlingText;

  @NonNull
  public final CMTextView handlingChargeText;

  /**
   * Set by casting the root itself rather than by an id lookup, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final ShippingCalculatedLayout infoView;

  /**
   * The only plain TextView among the children; every other child must be a CMTextView, or the
   * typed assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final TextView noteText;

  @NonNull
  public final CMTextView postalChargeText;

  @NonNull
  public final CMTextView titleCustomsHandlingText;

  @NonNull
  public final CMTextView titleHandlingChargeText;

  @NonNull
  public final CMTextView titlePostalChargeText;

  @NonNull
  public final CMTextView titleTotalChargeText;

  @NonNull
  public final CMTextView titleVATText;

  @NonNull
  public final CMTextView totalChargeText;

  @NonNull
  public final CMTextView vatText;

  /**
   * Private, so instances come only from bind, which has already null-checked all eleven looked-up
   * children and cast the root for both rootView and infoView.
   */
  private LayoutShippingCalculatorInfoBinding(@NonNull ShippingCalculatedLayout rootView,
      @NonNull CMTextView customsHandlingText, @NonNull CMTextView handlingChargeText,
      @NonNull ShippingCalculatedLayout infoView, @NonNull TextView noteText,
      @NonNull CMTextView postalChargeText, @NonNull CMTextView titleCustomsHandlingText,
      @NonNull CMTextView titleHandlingChargeText, @NonNull CMTextView titlePostalChargeText,
      @NonNull CMTextView titleTotalChargeText, @NonNull CMTextView titleVATText,
      @NonNull CMTextView totalChargeText, @NonNull CMTextView vatText) {
    this.rootView = rootView;
    this.customsHandlingText = customsHandlingText;
    this.handlingChargeText = handlingChargeText;
    this.infoView = infoView;
    this.noteText = noteText;
    this.postalChargeText = postalChargeText;
    this.titleCustomsHandlingText = titleCustomsHandlingText;
    this.titleHandlingChargeText = titleHandlingChargeText;
    this.titlePostalChargeText = titlePostalChargeText;
    this.titleTotalChargeText = titleTotalChargeText;
    this.titleVATText = titleVATText;
    this.totalChargeText = totalChargeText;
    this.vatText = vatText;
  }

  @Override
  @NonNull
  public ShippingCalculatedLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShippingCalculatorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShippingCalculatorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent without attaching. The addView below runs only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_shipping_calculator_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShippingCalculatorInfoBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named.
    int id;
    // id is overwritten before every lookup, so a break carries the id of the view that was not
    // found. Checks run in field order: with noteText and vatText both missing, only noteText is
    // named.
    missingId: {
      id = R.id.customsHandlingText;
      CMTextView customsHandlingText = rootView.findViewById(R.id.customsHandlingText);
      if (customsHandlingText == null) {
        break missingId;
      }

      id = R.id.handlingChargeText;
      CMTextView handlingChargeText = rootView.findViewById(R.id.handlingChargeText);
      if (handlingChargeText == null) {
        break missingId;
      }

      // This cast sits between lookups and leaves id untouched. A root of the wrong type therefore
      // throws ClassCastException after customsHandlingText and handlingChargeText were found but
      // before noteText is checked.
      ShippingCalculatedLayout infoView = (ShippingCalculatedLayout) rootView;

      id = R.id.noteText;
      TextView noteText = rootView.findViewById(R.id.noteText);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.postalChargeText;
      CMTextView postalChargeText = rootView.findViewById(R.id.postalChargeText);
      if (postalChargeText == null) {
        break missingId;
      }

      id = R.id.titleCustomsHandlingText;
      CMTextView titleCustomsHandlingText = rootView.findViewById(R.id.titleCustomsHandlingText);
      if (titleCustomsHandlingText == null) {
        break missingId;
      }

      id = R.id.titleHandlingChargeText;
      CMTextView titleHandlingChargeText = rootView.findViewById(R.id.titleHandlingChargeText);
      if (titleHandlingChargeText == null) {
        break missingId;
      }

      id = R.id.titlePostalChargeText;
      CMTextView titlePostalChargeText = rootView.findViewById(R.id.titlePostalChargeText);
      if (titlePostalChargeText == null) {
        break missingId;
      }

      id = R.id.titleTotalChargeText;
      CMTextView titleTotalChargeText = rootView.findViewById(R.id.titleTotalChargeText);
      if (titleTotalChargeText == null) {
        break missingId;
      }

      id = R.id.titleVATText;
      CMTextView titleVATText = rootView.findViewById(R.id.titleVATText);
      if (titleVATText == null) {
        break missingId;
      }

      id = R.id.totalChargeText;
      CMTextView totalChargeText = rootView.findViewById(R.id.totalChargeText);
      if (totalChargeText == null) {
        break missingId;
      }

      id = R.id.vatText;
      CMTextView vatText = rootView.findViewById(R.id.vatText);
      if (vatText == null) {
        break missingId;
      }

      // The second cast of rootView gives the same object as infoView, so both root fields
      // reference one view.
      return new LayoutShippingCalculatorInfoBinding((ShippingCalculatedLayout) rootView,
          customsHandlingText, handlingChargeText, infoView, noteText, postalChargeText,
          titleCustomsHandlingText, titleHandlingChargeText, titlePostalChargeText,
          titleTotalChargeText, titleVATText, totalChargeText, vatText);
    }
    // getResourceName turns the last stored id into its resource name, so the message points at
    // the exact child that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
