/*
 * Binds its layout, a LinearLayoutCompat root with two plain TextView children for a description
 * and a product. inflate creates the tree and bind resolves both ids, throwing a
 * NullPointerException that names the first missing id. The root is exposed only through getRoot.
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

public final class ItemRegisterClevverProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textProduct;

  private ItemRegisterClevverProductBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView textDescription, @NonNull TextView textProduct) {
    this.rootView = rootView;
    this.textDescription = textDescription;
    this.textProduct = textProduct;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegisterClevverProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Called without a parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegisterClevverProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent helps the inflater build layout params, but false leaves attaching to the
    // explicit addView when requested.
    View root = inflater.inflate(R.layout.item_register_clevver_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegisterClevverProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // textDescription is checked before textProduct, so when both are missing the message names
    // textDescription.
    missingId: {
      id = R.id.textDescription;
      TextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textProduct;
      TextView textProduct = rootView.findViewById(id);
      if (textProduct == null) {
        break missingId;
      }

      // The root is cast only here, after both children are found; a root of another type throws
      // ClassCastException at this point.
      return new ItemRegisterClevverProductBinding((LinearLayoutCompat) rootView, textDescription,
          textProduct);
    }
    // Builds the message from the resource name of whichever id failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
