/*
 * Binds the activity_deposit_card_payment layout to nine typed child views and a toolbar binding
 * exposed as header. Both inflate overloads end in bind, which resolves every view by ID and only
 * then calls the private constructor. Unlike the other layouts here, the toolbar binding is built
 * partway through the lookups, not at the end. getRoot returns the LinearLayoutCompat root.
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
import com.calsatec.mobile.views.CMCurrencyEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.CMTextView;

public final class ActivityDepositCardPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView buttonAddCreditCard;

  @NonNull
  public final TextView buttonAddDeposit;

  @NonNull
  public final CMSelectButton buttonSelectCcy;

  @NonNull
  public final CMSelectButton buttonSelectCreditCard;

  /**
   * Toolbar binding named header here, not toolbarLayout; it is looked up under the header ID.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding header;

  @NonNull
  public final CMTextView textHeader;

  @NonNull
  public final CMCurrencyEditText textInputDeposit;

  @NonNull
  public final CMTextView textNote;

  @NonNull
  public final TextView textOtherInvoice;

  @NonNull
  public final TextView titleTextShowOtherCcy;

  /**
   * Two CMSelectButton, two CMTextView and three plain TextView parameters share types, so the
   * order must match the call in bind exactly or views would be swapped without a compile error.
   */
  private ActivityDepositCardPaymentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView buttonAddCreditCard, @NonNull TextView buttonAddDeposit,
      @NonNull CMSelectButton buttonSelectCcy, @NonNull CMSelectButton buttonSelectCreditCard,
      @NonNull LayoutToolbarDefaultBinding header, @NonNull CMTextView textHeader,
      @NonNull CMCurrencyEditText textInputDeposit, @NonNull CMTextView textNote,
      @NonNull TextView textOtherInvoice, @NonNull TextView titleTextShowOtherCcy) {
    this.rootView = rootView;
    this.buttonAddCreditCard = buttonAddCreditCard;
    this.buttonAddDeposit = buttonAddDeposit;
    this.buttonSelectCcy = buttonSelectCcy;
    this.buttonSelectCreditCard = buttonSelectCreditCard;
    this.header = header;
    this.textHeader = textHeader;
    this.textInputDeposit = textInputDeposit;
    this.textNote = textNote;
    this.textOtherInvoice = textOtherInvoice;
    this.titleTextShowOtherCcy = titleTextShowOtherCcy;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepositCardPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root that bind expects; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_deposit_card_payment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositCardPaymentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    // The checks follow field order, so buttonAddCreditCard is reported first if several views are
    // missing.
    missingId: {
      id = R.id.buttonAddCreditCard;
      TextView buttonAddCreditCard = rootView.findViewById(id);
      if (buttonAddCreditCard == null) {
        break missingId;
      }

      id = R.id.buttonAddDeposit;
      TextView buttonAddDeposit = rootView.findViewById(id);
      if (buttonAddDeposit == null) {
        break missingId;
      }

      id = R.id.buttonSelectCcy;
      CMSelectButton buttonSelectCcy = rootView.findViewById(id);
      if (buttonSelectCcy == null) {
        break missingId;
      }

      id = R.id.buttonSelectCreditCard;
      CMSelectButton buttonSelectCreditCard = rootView.findViewById(id);
      if (buttonSelectCreditCard == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The header binding is created before the last five lookups; if one of those then fails,
      // this binding is discarded and only the later ID is reported.
      LayoutToolbarDefaultBinding binding_header = LayoutToolbarDefaultBinding.bind(header);

      id = R.id.textHeader;
      CMTextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textInputDeposit;
      // The local type forces a CMCurrencyEditText; a plain edit text under this ID throws
      // ClassCastException at this assignment.
      CMCurrencyEditText textInputDeposit = rootView.findViewById(id);
      if (textInputDeposit == null) {
        break missingId;
      }

      id = R.id.textNote;
      CMTextView textNote = rootView.findViewById(id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.textOtherInvoice;
      TextView textOtherInvoice = rootView.findViewById(id);
      if (textOtherInvoice == null) {
        break missingId;
      }

      id = R.id.titleTextShowOtherCcy;
      // The last lookup; passing it means every required view was found.
      TextView titleTextShowOtherCcy = rootView.findViewById(id);
      if (titleTextShowOtherCcy == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat, even though
      // every lookup has passed.
      return new ActivityDepositCardPaymentBinding((LinearLayoutCompat) rootView,
          buttonAddCreditCard, buttonAddDeposit, buttonSelectCcy, buttonSelectCreditCard,
          binding_header, textHeader, textInputDeposit, textNote, textOtherInvoice,
          titleTextShowOtherCcy);
    }
    // id holds the value set just before the failing check, so a missing header yields a message
    // ending in "id/header", even though the field type is a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
