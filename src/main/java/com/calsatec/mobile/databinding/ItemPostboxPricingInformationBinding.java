/*
 * Gives typed access to the views of the item_postbox_pricing_information layout, whose root is an
 * ItemPrice holding four CMItemView rows and a CMTextView header. inflate builds the layout and
 * delegates to bind, which looks up each required child by id in a fixed order. On success bind
 * hands every view to the private constructor; otherwise it stops with a NullPointerException
 * naming the first missing id.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMItemView;
import com.calsatec.mobile.views.CMTextView;
import com.calsatec.mobile.views.ItemPrice;

public final class ItemPostboxPricingInformationBinding implements ViewBinding {
  @NonNull
  private final ItemPrice rootView;

  @NonNull
  public final CMItemView enterpriseTypeView;

  @NonNull
  public final CMItemView liteTypeView;

  @NonNull
  public final CMItemView professionalTypeView;

  /**
   * Same object as rootView, exposed as a public field; getRoot returns it through the private
   * one.
   */
  @NonNull
  public final ItemPrice root;

  @NonNull
  public final CMItemView standardTypeView;

  @NonNull
  public final CMTextView textHeader;

  private ItemPostboxPricingInformationBinding(@NonNull ItemPrice rootView,
      @NonNull CMItemView enterpriseTypeView, @NonNull CMItemView liteTypeView,
      @NonNull CMItemView professionalTypeView, @NonNull ItemPrice root,
      @NonNull CMItemView standardTypeView, @NonNull CMTextView textHeader) {
    this.rootView = rootView;
    this.enterpriseTypeView = enterpriseTypeView;
    this.liteTypeView = liteTypeView;
    this.professionalTypeView = professionalTypeView;
    this.root = root;
    this.standardTypeView = standardTypeView;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public ItemPrice getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostboxPricingInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent for layout params; the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostboxPricingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, since false keeps the inflater from
    // attaching it; addView then attaches the view only when the caller asks.
    View root = inflater.inflate(R.layout.item_postbox_pricing_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostboxPricingInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order enterprise, lite, professional, standard, header. When several ids
    // are missing, only the first in that order is reported, because the break leaves the block at
    // once.
    missingId: {
      id = R.id.enterpriseTypeView;
      CMItemView enterpriseTypeView = rootView.findViewById(id);
      if (enterpriseTypeView == null) {
        break missingId;
      }

      id = R.id.liteTypeView;
      CMItemView liteTypeView = rootView.findViewById(id);
      if (liteTypeView == null) {
        break missingId;
      }

      id = R.id.professionalTypeView;
      CMItemView professionalTypeView = rootView.findViewById(id);
      if (professionalTypeView == null) {
        break missingId;
      }

      // Cast without a lookup because the root is the view given to bind; a root that is not an
      // ItemPrice fails here with ClassCastException before standardTypeView is searched.
      ItemPrice root = (ItemPrice) rootView;

      id = R.id.standardTypeView;
      CMItemView standardTypeView = rootView.findViewById(id);
      if (standardTypeView == null) {
        break missingId;
      }

      id = R.id.textHeader;
      CMTextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      return new ItemPostboxPricingInformationBinding((ItemPrice) rootView, enterpriseTypeView,
          liteTypeView, professionalTypeView, root, standardTypeView, textHeader);
    }
    // Resolves the last id assigned before the break into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
