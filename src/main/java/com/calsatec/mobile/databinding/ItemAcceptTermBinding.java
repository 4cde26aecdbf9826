/*
 * Binds the item_accept_term layout. bind finds buttonAcceptTerm and then buttonViewTerm, throwing
 * a NullPointerException that names the first one missing, and wraps both with the root. The root
 * LinearLayoutCompat is kept twice: privately for getRoot() and in the public root field.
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

public final class ItemAcceptTermBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView buttonAcceptTerm;

  @NonNull
  public final TextView buttonViewTerm;

  /**
   * Same object as rootView, set by a cast in bind rather than a lookup, so root and getRoot()
   * return one view.
   */
  @NonNull
  public final LinearLayoutCompat root;

  private ItemAcceptTermBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView buttonAcceptTerm, @NonNull TextView buttonViewTerm,
      @NonNull LinearLayoutCompat root) {
    this.rootView = rootView;
    this.buttonAcceptTerm = buttonAcceptTerm;
    this.buttonViewTerm = buttonViewTerm;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcceptTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAcceptTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_accept_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcceptTermBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonAcceptTerm;
      TextView buttonAcceptTerm = rootView.findViewById(id);
      if (buttonAcceptTerm == null) {
        break missingId;
      }

      id = R.id.buttonViewTerm;
      TextView buttonViewTerm = rootView.findViewById(id);
      if (buttonViewTerm == null) {
        break missingId;
      }

      // Reached only once both buttons were found. The cast throws ClassCastException if the root
      // is not a LinearLayoutCompat.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      return new ItemAcceptTermBinding((LinearLayoutCompat) rootView, buttonAcceptTerm,
          buttonViewTerm, root);
    }
    // For a layout without buttonViewTerm, buttonAcceptTerm passes and id becomes
    // R.id.buttonViewTerm, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
