/*
 * Binds the item_postbox_setting_switch layout, whose LinearLayoutCompat root carries a
 * SwitchCompat, a CMEditText input, a RelativeLayout and a CMTextView title. Inflation feeds bind,
 * which finds each child by id in declaration order. It either builds the binding from all of them
 * or throws a NullPointerException naming the first id not found. The relativeLayout field is a
 * child located by its own id, not the root.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMTextView;

public final class ItemPostboxSettingSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SwitchCompat buttonSwitch;

  @NonNull
  public final CMEditText inputField;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Same reference as rootView; callers can use either this field or getRoot.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final CMTextView titleText;

  private ItemPostboxSettingSwitchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SwitchCompat buttonSwitch, @NonNull CMEditText inputField,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayoutCompat root,
      @NonNull CMTextView titleText) {
    this.rootView = rootView;
    this.buttonSwitch = buttonSwitch;
    this.inputField = inputField;
    this.relativeLayout = relativeLayout;
    this.root = root;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostboxSettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostboxSettingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the inflated root, while false stops the inflater from
    // adding it; the optional addView below does the attaching instead.
    View root = inflater.inflate(R.layout.item_postbox_setting_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostboxSettingSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks run switch, input, relative layout, title; the first missing one in that order
    // decides the error message.
    missingId: {
      id = R.id.buttonSwitch;
      SwitchCompat buttonSwitch = rootView.findViewById(id);
      if (buttonSwitch == null) {
        break missingId;
      }

      id = R.id.inputField;
      CMEditText inputField = rootView.findViewById(id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Root cast from the argument with no search; a view of another type throws
      // ClassCastException here, before titleText is looked up.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.titleText;
      CMTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Receives the same LinearLayoutCompat both as the private rootView and the public root.
      return new ItemPostboxSettingSwitchBinding((LinearLayoutCompat) rootView, buttonSwitch,
          inputField, relativeLayout, root, titleText);
    }
    // Maps the id of the failed lookup to its resource name, so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
