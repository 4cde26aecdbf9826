/*
 * Binds the item_customs layout, which has a LinearLayoutCompat root, to three TextViews for cost,
 * name and quantity. bind casts the root first, then looks up textCost, textName and textQuantity
 * in order. It throws a NullPointerException naming the first one not found.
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

public final class ItemCustomsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView, exposed publicly, so this field and getRoot() return the identical
   * view.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final TextView textCost;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textQuantity;

  private ItemCustomsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat root, @NonNull TextView textCost, @NonNull TextView textName,
      @NonNull TextView textQuantity) {
    this.rootView = rootView;
    this.root = root;
    this.textCost = textCost;
    this.textName = textName;
    this.textQuantity = textQuantity;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_customs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Unlike in the other bindings, this cast runs before any lookup. A root of the wrong type
      // fails with ClassCastException before any id is checked.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.textCost;
      TextView textCost = rootView.findViewById(id);
      if (textCost == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textQuantity;
      TextView textQuantity = rootView.findViewById(id);
      if (textQuantity == null) {
        break missingId;
      }

      return new ItemCustomsBinding((LinearLayoutCompat) rootView, root, textCost, textName,
          textQuantity);
    }
    // Example: a row lacking textName passes textCost, sets id to R.id.textName and throws with
    // that resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
