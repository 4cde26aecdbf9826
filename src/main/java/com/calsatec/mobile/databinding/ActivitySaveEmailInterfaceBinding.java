/*
 * Gives code for the save-email-interface screen typed, final references to its required views,
 * including a nested toolbar binding, all built from R.layout.activity_save_email_interface.
 * Inflating and binding are split: inflate only creates the tree and optionally attaches it, while
 * bind does every id lookup and constructs the object. Because of this split, bind can also be
 * used on a tree obtained elsewhere. A missing child stops bind with a NullPointerException that
 * names that child's resource.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.CMTextView;

public final class ActivitySaveEmailInterfaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SwitchCompat buttonAuto;

  @NonNull
  public final CMButton buttonConfirm;

  @NonNull
  public final CMSelectButton buttonSelectLocation;

  @NonNull
  public final CMEditText interfaceIdText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CMEditText textInputNewEmail;

  /**
   * Looked up by R.id.text_title_select_postbox, the only id in this binding written with
   * underscores, so renaming this field does not change the lookup.
   */
  @NonNull
  public final CMTextView textTitleSelectPostbox;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivitySaveEmailInterfaceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SwitchCompat buttonAuto, @NonNull CMButton buttonConfirm,
      @NonNull CMSelectButton buttonSelectLocation, @NonNull CMEditText interfaceIdText,
      @NonNull ScrollView scrollView, @NonNull CMEditText textInputNewEmail,
      @NonNull CMTextView textTitleSelectPostbox, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonAuto = buttonAuto;
    this.buttonConfirm = buttonConfirm;
    this.buttonSelectLocation = buttonSelectLocation;
    this.interfaceIdText = interfaceIdText;
    this.scrollView = scrollView;
    this.textInputNewEmail = textInputNewEmail;
    this.textTitleSelectPostbox = textTitleSelectPostbox;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveEmailInterfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveEmailInterfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_save_email_interface, parent, false);
    // Attachment happens only after inflation and needs a non-null parent. bind still receives the
    // layout's root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveEmailInterfaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one in this
      // sequence is reported.
      id = R.id.buttonAuto;
      SwitchCompat buttonAuto = rootView.findViewById(id);
      if (buttonAuto == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      CMButton buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonSelectLocation;
      CMSelectButton buttonSelectLocation = rootView.findViewById(id);
      if (buttonSelectLocation == null) {
        break missingId;
      }

      id = R.id.interfaceIdText;
      CMEditText interfaceIdText = rootView.findViewById(id);
      if (interfaceIdText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Declared as the platform ScrollView, so the view with this id must be a ScrollView or a
      // subclass of it.
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textInputNewEmail;
      CMEditText textInputNewEmail = rootView.findViewById(id);
      if (textInputNewEmail == null) {
        break missingId;
      }

      id = R.id.text_title_select_postbox;
      CMTextView textTitleSelectPostbox = rootView.findViewById(id);
      if (textTitleSelectPostbox == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar view is handed to its own binding. Only that nested binding, not the raw view,
      // reaches the constructor.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The root is cast to LinearLayoutCompat only after all eight children have been found. A
      // root of another type throws ClassCastException at this point.
      return new ActivitySaveEmailInterfaceBinding((LinearLayoutCompat) rootView, buttonAuto,
          buttonConfirm, buttonSelectLocation, interfaceIdText, scrollView, textInputNewEmail,
          textTitleSelectPostbox, binding_toolbarLayout);
    }
    // If only text_title_select_postbox is absent, id holds that id here, and the message names it
    // in the package:id/text_title_select_postbox form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
