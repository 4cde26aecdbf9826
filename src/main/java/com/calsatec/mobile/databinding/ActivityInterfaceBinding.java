/*
 * Binds the interface list layout: inflate builds activity_interface and bind finds the add
 * button, the RecyclerView, a text view and the included toolbar, failing on the first one missing
 * with an exception naming its resource. The holder then exposes each as a public final field,
 * with the root reachable through getRoot.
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

public final class ActivityInterfaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonAdd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNoItem;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityInterfaceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonAdd, @NonNull RecyclerView recyclerView,
      @NonNull TextView textNoItem, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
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
  public static ActivityInterfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout params, while attachToRoot false
    // keeps the returned view as this layout's own root.
    View root = inflater.inflate(R.layout.activity_interface, parent, false);
    // A null parent combined with attachToParent true throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterfaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonAdd;
      CMButton buttonAdd = rootView.findViewById(id);
      if (buttonAdd == null) {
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
      // The include's root is found here, but its inner views are resolved by the toolbar
      // binding's own bind.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // A root that is not a LinearLayoutCompat throws ClassCastException at this cast, even after
      // all four lookups succeed.
      return new ActivityInterfaceBinding((LinearLayoutCompat) rootView, buttonAdd, recyclerView,
          textNoItem, binding_toolbarLayout);
    }
    // When the text view is absent, id still holds R.id.textNoItem and the message ends in
    // id/textNoItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
