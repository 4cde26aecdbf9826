/*
 * Binds the change-password screen. inflate builds the views from
 * R.layout.activity_change_password and bind looks up the submit button, the header, the three
 * CMEditText password inputs and the included toolbar. It returns a binding only when every one is
 * present. Otherwise it throws NullPointerException naming the first missing id. The root must be
 * a LinearLayoutCompat, because bind casts it before calling the private constructor.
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
import com.calsatec.mobile.views.CMEditText;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonSubmit;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final CMEditText textInputConfirmPassword;

  @NonNull
  public final CMEditText textInputNewPassword;

  @NonNull
  public final CMEditText textInputOldPassword;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Private, so instances come only from bind, which passes a view found in the layout for every
   * argument.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonSubmit, @NonNull TextView textHeader,
      @NonNull CMEditText textInputConfirmPassword, @NonNull CMEditText textInputNewPassword,
      @NonNull CMEditText textInputOldPassword,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.textHeader = textHeader;
    this.textInputConfirmPassword = textInputConfirmPassword;
    this.textInputNewPassword = textInputNewPassword;
    this.textInputOldPassword = textInputOldPassword;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonSubmit;
      CMButton buttonSubmit = rootView.findViewById(id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      // The three password inputs are looked up confirm, new, then old, following the same
      // alphabetical order as the fields. If several are missing, the confirm field's id is the
      // one reported.
      id = R.id.textInputConfirmPassword;
      CMEditText textInputConfirmPassword = rootView.findViewById(id);
      if (textInputConfirmPassword == null) {
        break missingId;
      }

      id = R.id.textInputNewPassword;
      CMEditText textInputNewPassword = rootView.findViewById(id);
      if (textInputNewPassword == null) {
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
      // The included toolbar's root is wrapped in LayoutToolbarDefaultBinding right after it is
      // found; this is the last lookup, so any failure inside it follows all other checks.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivityChangePasswordBinding((LinearLayoutCompat) rootView, buttonSubmit,
          textHeader, textInputConfirmPassword, textInputNewPassword, textInputOldPassword,
          binding_toolbarLayout);
    }
    // For example, if textInputOldPassword is absent but the earlier views exist, id holds
    // R.id.textInputOldPassword and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
