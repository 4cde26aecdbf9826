/*
 * Binds the forgot-password layout: inflate builds the tree from activity_forgot_password and
 * passes its root to bind, which looks up the action button, the email field and the included
 * toolbar in that order. The first missing one stops binding with a NullPointerException naming
 * its resource; otherwise the private constructor stores all three in public final fields beside
 * the root.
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

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonForgot;

  @NonNull
  public final CMEditText textInputEmail;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityForgotPasswordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonForgot, @NonNull CMEditText textInputEmail,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonForgot = buttonForgot;
    this.textInputEmail = textInputEmail;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params suited to that
    // parent while still returning this layout's own root.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // A true flag with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonForgot;
      CMButton buttonForgot = rootView.findViewById(id);
      if (buttonForgot == null) {
        break missingId;
      }

      id = R.id.textInputEmail;
      CMEditText textInputEmail = rootView.findViewById(id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar's inner views are reached through this nested binding, not through fields of
      // this class.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivityForgotPasswordBinding((LinearLayoutCompat) rootView, buttonForgot,
          textInputEmail, binding_toolbarLayout);
    }
    // Because id was last set to the lookup that failed, a missing email field yields a message
    // ending in id/textInputEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
