/*
 * Wraps the view tree of the activity_confirmation_products layout and exposes six of its child
 * views as typed fields, plus a nested binding for the toolbar. A caller either inflates the
 * layout through an inflate overload or passes an existing root to bind, and both paths end in
 * bind. bind looks up each child by ID and stops at the first one that is absent. Every field is
 * final, and getRoot returns the LinearLayoutCompat that all of them sit under.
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

public final class ActivityConfirmationProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonAddMoreProduct;

  @NonNull
  public final TextView buttonAddProduct;

  @NonNull
  public final CMButton buttonConfirm;

  @NonNull
  public final TextView noProductText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleMessage;

  /**
   * Holds a binding for the included toolbar rather than a raw View, so the toolbar's own children
   * are reached through this field.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; two CMButton and three TextView parameters share types, so swapping two of them here
   * would still compile.
   */
  private ActivityConfirmationProductsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonAddMoreProduct, @NonNull TextView buttonAddProduct,
      @NonNull CMButton buttonConfirm, @NonNull TextView noProductText,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleMessage,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonAddMoreProduct = buttonAddMoreProduct;
    this.buttonAddProduct = buttonAddProduct;
    this.buttonConfirm = buttonConfirm;
    this.noProductText = noProductText;
    this.recyclerView = recyclerView;
    this.titleMessage = titleMessage;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmationProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmationProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that the call returns this layout's own root rather
    // than the parent; parent still supplies layout parameters, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_confirmation_products, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmationProductsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    missingId: {
      id = R.id.buttonAddMoreProduct;
      // findViewById searches rootView itself and all its descendants, so a view may sit at any
      // depth.
      CMButton buttonAddMoreProduct = rootView.findViewById(id);
      if (buttonAddMoreProduct == null) {
        break missingId;
      }

      id = R.id.buttonAddProduct;
      TextView buttonAddProduct = rootView.findViewById(id);
      if (buttonAddProduct == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      CMButton buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.noProductText;
      TextView noProductText = rootView.findViewById(id);
      if (noProductText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleMessage;
      TextView titleMessage = rootView.findViewById(id);
      if (titleMessage == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // No exception is caught here, so anything the nested bind raises for a malformed toolbar
      // propagates out of this method.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The cast assumes the root is a LinearLayoutCompat, so any other root type throws
      // ClassCastException even after every lookup has succeeded.
      return new ActivityConfirmationProductsBinding((LinearLayoutCompat) rootView,
          buttonAddMoreProduct, buttonAddProduct, buttonConfirm, noProductText, recyclerView,
          titleMessage, binding_toolbarLayout);
    }
    // Reached only through a break, so id holds the first ID that was not found; getResourceName
    // gives the package:type/entry form, so a missing confirm button yields a message ending in
    // "id/buttonConfirm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
