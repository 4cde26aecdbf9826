/*
 * Binds the item_register_postbox layout to typed fields. The two inflate methods build the view
 * tree from that layout and pass its root to bind. bind looks up eight child views by ID and wraps
 * them, with the root, in one immutable holder. Callers can either inflate a fresh tree or hand
 * bind a root they already have. Either way, bind throws a NullPointerException naming the first
 * absent ID, so a returned binding has every field set, and the root must be an
 * ItemRegisterPostboxView because bind casts it to that type.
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
import com.calsatec.mobile.adapters.ItemRegisterPostboxView;

public final class ItemRegisterPostboxBinding implements ViewBinding {
  @NonNull
  private final ItemRegisterPostboxView rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final TextView textAdditionalFee;

  @NonNull
  public final TextView textDiscount;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textPeriod;

  @NonNull
  public final TextView textPostboxFee;

  @NonNull
  public final TextView textSetupFee;

  @NonNull
  public final TextView textTotal;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument
   * reaches it as null.
   */
  private ItemRegisterPostboxBinding(@NonNull ItemRegisterPostboxView rootView,
      @NonNull LinearLayoutCompat contentLayout, @NonNull TextView textAdditionalFee,
      @NonNull TextView textDiscount, @NonNull TextView textHeader, @NonNull TextView textPeriod,
      @NonNull TextView textPostboxFee, @NonNull TextView textSetupFee, @NonNull TextView textTotal) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.textAdditionalFee = textAdditionalFee;
    this.textDiscount = textDiscount;
    this.textHeader = textHeader;
    this.textPeriod = textPeriod;
    this.textPostboxFee = textPostboxFee;
    this.textSetupFee = textSetupFee;
    this.textTotal = textTotal;
  }

  @Override
  @NonNull
  public ItemRegisterPostboxView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegisterPostboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is not attached;
    // use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegisterPostboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so the root's layout parameters are generated for that container, and the view
    // is added separately below, which means attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.item_register_postbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegisterPostboxBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayoutCompat contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.textAdditionalFee;
      TextView textAdditionalFee = rootView.findViewById(id);
      if (textAdditionalFee == null) {
        break missingId;
      }

      id = R.id.textDiscount;
      TextView textDiscount = rootView.findViewById(id);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textPeriod;
      TextView textPeriod = rootView.findViewById(id);
      if (textPeriod == null) {
        break missingId;
      }

      id = R.id.textPostboxFee;
      TextView textPostboxFee = rootView.findViewById(id);
      if (textPostboxFee == null) {
        break missingId;
      }

      id = R.id.textSetupFee;
      TextView textSetupFee = rootView.findViewById(id);
      if (textSetupFee == null) {
        break missingId;
      }

      id = R.id.textTotal;
      TextView textTotal = rootView.findViewById(id);
      if (textTotal == null) {
        break missingId;
      }

      return new ItemRegisterPostboxBinding((ItemRegisterPostboxView) rootView, contentLayout,
          textAdditionalFee, textDiscount, textHeader, textPeriod, textPostboxFee, textSetupFee,
          textTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
