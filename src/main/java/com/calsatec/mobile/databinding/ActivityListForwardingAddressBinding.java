/*
 * Binds the forwarding-address list screen: a LinearLayoutCompat root holding an add button, a
 * RecyclerView, a TextView and an included toolbar. inflate builds the layout and passes its root
 * to bind. bind finds each child by id, wraps the toolbar view in its own
 * LayoutToolbarDefaultBinding, and only then constructs the instance. Every field is final and is
 * set once in the private constructor.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;

public final class ActivityListForwardingAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton addButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNoItem;

  /**
   * Holds a nested binding rather than a raw view, so callers reach the toolbar's own children
   * through it.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityListForwardingAddressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton addButton, @NonNull RecyclerView recyclerView,
      @NonNull TextView textNoItem, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.recyclerView = recyclerView;
    this.textNoItem = textNoItem;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListForwardingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListForwardingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list_forwarding_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListForwardingAddressBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.addButton;
      // findViewById's result is cast to the declared type at assignment. A view with this id but
      // of another class therefore fails with a ClassCastException instead of reaching the null
      // check.
      CMButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textNoItem;
      TextView textNoItem = rootView.findViewById(id);
      if (textNoItem == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar view found above becomes the root of the nested binding. Nothing here catches
      // exceptions, so any failure inside LayoutToolbarDefaultBinding.bind propagates out of this
      // method.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivityListForwardingAddressBinding((LinearLayoutCompat) rootView, addButton,
          recyclerView, textNoItem, binding_toolbarLayout);
    }
    // Reached only through a break, with id still holding the lookup that returned null. For
    // example, a missing recyclerView leaves id equal to R.id.recyclerView, and textNoItem and the
    // toolbar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
