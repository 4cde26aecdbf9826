/*
 * Binds the header-select layout, whose root is a CMHeaderView holding an edit button and a header
 * text. Inflate builds layout_header_select and passes the root to bind, which checks both IDs
 * before building the binding.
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
import com.calsatec.mobile.views.CMHeaderView;

public final class LayoutHeaderSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot. This field and the public rootView field end up as the same CMHeaderView
   * object, because bind passes the one root cast twice.
   */
  @NonNull
  private final CMHeaderView root;

  @NonNull
  public final TextView buttonEdit;

  @NonNull
  public final CMHeaderView rootView;

  @NonNull
  public final TextView textHeader;

  private LayoutHeaderSelectBinding(@NonNull CMHeaderView root, @NonNull TextView buttonEdit,
      @NonNull CMHeaderView rootView, @NonNull TextView textHeader) {
    this.root = root;
    this.buttonEdit = buttonEdit;
    this.rootView = rootView;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public CMHeaderView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutHeaderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_header_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderSelectBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.buttonEdit;
      TextView buttonEdit = rootView.findViewById(id);
      if (buttonEdit == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A missing buttonEdit therefore surfaces as the
      // NullPointerException below before a wrong root type can raise ClassCastException here.
      CMHeaderView rootView1 = (CMHeaderView) rootView;

      id = R.id.textHeader;
      TextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      return new LayoutHeaderSelectBinding((CMHeaderView) rootView, buttonEdit, rootView1,
          textHeader);
    }
    // The message carries the resource name of whichever lookup failed, buttonEdit or textHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
