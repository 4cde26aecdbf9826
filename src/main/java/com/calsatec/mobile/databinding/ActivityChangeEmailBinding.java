/*
 * Gives typed access to the change-email screen. inflate creates the view tree from
 * R.layout.activity_change_email and hands it to bind. bind finds the submit button, the three
 * CMEditText inputs and the included toolbar, then packs them into one binding with final fields.
 * A missing view stops the lookup at that point and raises NullPointerException naming its id, so
 * a layout edit that drops or renames one of these ids fails when bind runs.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;

public final class ActivityChangeEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonSubmit;

  @NonNull
  public final CMEditText textInputCurrentEmail;

  @NonNull
  public final CMEditText textInputNewEmail;

  @NonNull
  public final CMEditText textInputOldPassword;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityChangeEmailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonSubmit, @NonNull CMEditText textInputCurrentEmail,
      @NonNull CMEditText textInputNewEmail, @NonNull CMEditText textInputOldPassword,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.textInputCurrentEmail = textInputCurrentEmail;
    this.textInputNewEmail = textInputNewEmail;
    this.textInputOldPassword = textInputOldPassword;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true it must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so the reported id is the first absent one in that order, not
    // necessarily the only one.
    missingId: {
      id = R.id.buttonSubmit;
      CMButton buttonSubmit = rootView.findViewById(id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.textInputCurrentEmail;
      CMEditText textInputCurrentEmail = rootView.findViewById(id);
      if (textInputCurrentEmail == null) {
        break missingId;
      }

      id = R.id.textInputNewEmail;
      CMEditText textInputNewEmail = rootView.findViewById(id);
      if (textInputNewEmail == null) {
        break missingId;
      }

      id = R.id.textInputOldPassword;
      CMEditText textInputOldPassword = rootView.findViewById(id);
      if (textInputOldPassword == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar's root is found by its include id and then bound by
      // LayoutToolbarDefaultBinding; callers reach that binding as the toolbarLayout field.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivityChangeEmailBinding((LinearLayoutCompat) rootView, buttonSubmit,
          textInputCurrentEmail, textInputNewEmail, textInputOldPassword, binding_toolbarLayout);
    }
    // Suppose a layout lacks textInputNewEmail but has buttonSubmit and textInputCurrentEmail.
    // Then id is left at R.id.textInputNewEmail, and that name is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
