/*
 * Binds the imprint layout: inflate builds activity_imprint and bind finds three button text
 * views, the message text and the included toolbar. Lookups run in the listed order, alphabetical
 * by ID, and the first miss aborts with an exception naming that resource.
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

public final class ActivityImprintBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView masterCardButton;

  @NonNull
  public final TextView paypalButton;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  @NonNull
  public final TextView visaButton;

  private ActivityImprintBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView masterCardButton, @NonNull TextView paypalButton,
      @NonNull TextView textMessage, @NonNull LayoutToolbarDefaultBinding toolbarLayout,
      @NonNull TextView visaButton) {
    this.rootView = rootView;
    this.masterCardButton = masterCardButton;
    this.paypalButton = paypalButton;
    this.textMessage = textMessage;
    this.toolbarLayout = toolbarLayout;
    this.visaButton = visaButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_imprint, parent, false);
    // With attachToParent true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImprintBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup leaves this labeled block early; only a complete set of views reaches
    // the return inside it.
    missingId: {
      id = R.id.masterCardButton;
      TextView masterCardButton = rootView.findViewById(id);
      if (masterCardButton == null) {
        break missingId;
      }

      id = R.id.paypalButton;
      TextView paypalButton = rootView.findViewById(id);
      if (paypalButton == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar binding is created before visaButton is checked, so when visaButton is
      // missing, this binding is built and then dropped as the exception is thrown.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      id = R.id.visaButton;
      TextView visaButton = rootView.findViewById(id);
      if (visaButton == null) {
        break missingId;
      }

      // The root cast can still fail here with ClassCastException after every lookup has
      // succeeded.
      return new ActivityImprintBinding((LinearLayoutCompat) rootView, masterCardButton, paypalButton,
          textMessage, binding_toolbarLayout, visaButton);
    }
    // If visaButton is missing, id still holds R.id.visaButton and the message ends in
    // id/visaButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
