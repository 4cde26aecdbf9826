/*
 * Binds the activity_create_account layout to typed fields: two CMButton views, two TextView
 * views, two CMEditText inputs and a nested toolbar binding. inflate builds the tree and hands its
 * root to bind, which resolves every field by ID before it calls the private constructor. The
 * result is immutable, and getRoot returns the LinearLayoutCompat root.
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

public final class ActivityCreateAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonLogin;

  @NonNull
  public final TextView buttonPrivacy;

  @NonNull
  public final CMButton buttonSubmit;

  @NonNull
  public final TextView buttonTerm;

  @NonNull
  public final CMEditText textInputNewEmail;

  @NonNull
  public final CMEditText textInputPassword;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Parameter order must match the argument list in bind, since same-typed pairs such as
   * buttonLogin and buttonSubmit would swap silently.
   */
  private ActivityCreateAccountBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonLogin, @NonNull TextView buttonPrivacy, @NonNull CMButton buttonSubmit,
      @NonNull TextView buttonTerm, @NonNull CMEditText textInputNewEmail,
      @NonNull CMEditText textInputPassword,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonPrivacy = buttonPrivacy;
    this.buttonSubmit = buttonSubmit;
    this.buttonTerm = buttonTerm;
    this.textInputNewEmail = textInputNewEmail;
    this.textInputPassword = textInputPassword;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for when no container is known; the returned root is detached and has no
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, the inflater returns the layout root itself, which is what bind
    // needs; attaching is handled separately so that the caller's flag is honoured.
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    // Lookups run in field order, so when several views are missing, the error names the earliest
    // one, for example buttonLogin before buttonPrivacy.
    missingId: {
      id = R.id.buttonLogin;
      CMButton buttonLogin = rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonPrivacy;
      TextView buttonPrivacy = rootView.findViewById(id);
      if (buttonPrivacy == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      CMButton buttonSubmit = rootView.findViewById(id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.buttonTerm;
      TextView buttonTerm = rootView.findViewById(id);
      if (buttonTerm == null) {
        break missingId;
      }

      id = R.id.textInputNewEmail;
      // findViewById is generic, so a view with this ID that is not a CMEditText throws
      // ClassCastException at this assignment rather than breaking to the error.
      CMEditText textInputNewEmail = rootView.findViewById(id);
      if (textInputNewEmail == null) {
        break missingId;
      }

      id = R.id.textInputPassword;
      CMEditText textInputPassword = rootView.findViewById(id);
      if (textInputPassword == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own binding only after it has been found to be
      // non-null.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // A root that is not a LinearLayoutCompat throws ClassCastException here, after all seven
      // lookups have passed.
      return new ActivityCreateAccountBinding((LinearLayoutCompat) rootView, buttonLogin,
          buttonPrivacy, buttonSubmit, buttonTerm, textInputNewEmail, textInputPassword,
          binding_toolbarLayout);
    }
    // id still holds the value from the failed step; getResourceName turns it into a readable name
    // such as one ending in "id/textInputPassword".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
