/*
 * Binds the item_address layout, whose root is an ItemAddress view, to eight CMItemView fields,
 * one nested LayoutHeaderSelectBinding and the root itself. Both inflate overloads inflate the
 * layout and pass the root to bind. bind checks ids in the order city, company, country,
 * headerSelectLayout, name, phone, postcode, region, street. It stops at the first one missing
 * with a NullPointerException naming it. The header's views are reached through the
 * headerSelectLayout binding, not through fields here.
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
import com.calsatec.mobile.views.ItemAddress;

public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final ItemAddress rootView;

  @NonNull
  public final CMItemView cityView;

  @NonNull
  public final CMItemView companyView;

  @NonNull
  public final CMItemView countryView;

  @NonNull
  public final LayoutHeaderSelectBinding headerSelectLayout;

  /**
   * Same object as rootView. bind fills it by casting the root, so itemAddressLayout and getRoot()
   * return one view.
   */
  @NonNull
  public final ItemAddress itemAddressLayout;

  @NonNull
  public final CMItemView nameView;

  @NonNull
  public final CMItemView phoneView;

  @NonNull
  public final CMItemView postcodeView;

  @NonNull
  public final CMItemView regionView;

  @NonNull
  public final CMItemView streetView;

  private ItemAddressBinding(@NonNull ItemAddress rootView, @NonNull CMItemView cityView,
      @NonNull CMItemView companyView, @NonNull CMItemView countryView,
      @NonNull LayoutHeaderSelectBinding headerSelectLayout, @NonNull ItemAddress itemAddressLayout,
      @NonNull CMItemView nameView, @NonNull CMItemView phoneView,
      @NonNull CMItemView postcodeView, @NonNull CMItemView regionView,
      @NonNull CMItemView streetView) {
    this.rootView = rootView;
    this.cityView = cityView;
    this.companyView = companyView;
    this.countryView = countryView;
    this.headerSelectLayout = headerSelectLayout;
    this.itemAddressLayout = itemAddressLayout;
    this.nameView = nameView;
    this.phoneView = phoneView;
    this.postcodeView = postcodeView;
    this.regionView = regionView;
    this.streetView = streetView;
  }

  @Override
  @NonNull
  public ItemAddress getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Pass attachToParent true only with a non-null parent. The inflate call never attaches, so
   * addView below is the only step that adds the row to the parent.
   */
  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cityView;
      CMItemView cityView = rootView.findViewById(id);
      if (cityView == null) {
        break missingId;
      }

      id = R.id.companyView;
      CMItemView companyView = rootView.findViewById(id);
      if (companyView == null) {
        break missingId;
      }

      id = R.id.countryView;
      CMItemView countryView = rootView.findViewById(id);
      if (countryView == null) {
        break missingId;
      }

      // Looked up as a plain View because the header is wrapped by its own binding class, built
      // from this view in the next step.
      id = R.id.headerSelectLayout;
      View headerSelectLayout = rootView.findViewById(id);
      if (headerSelectLayout == null) {
        break missingId;
      }
      LayoutHeaderSelectBinding binding_headerSelectLayout = LayoutHeaderSelectBinding.bind(headerSelectLayout);

      // The cast sits between lookups. It throws ClassCastException for a non-ItemAddress root
      // only after city, company, country and the header were found.
      ItemAddress itemAddressLayout = (ItemAddress) rootView;

      id = R.id.nameView;
      CMItemView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.phoneView;
      CMItemView phoneView = rootView.findViewById(id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.postcodeView;
      CMItemView postcodeView = rootView.findViewById(id);
      if (postcodeView == null) {
        break missingId;
      }

      id = R.id.regionView;
      CMItemView regionView = rootView.findViewById(id);
      if (regionView == null) {
        break missingId;
      }

      id = R.id.streetView;
      CMItemView streetView = rootView.findViewById(id);
      if (streetView == null) {
        break missingId;
      }

      return new ItemAddressBinding((ItemAddress) rootView, cityView, companyView, countryView,
          binding_headerSelectLayout, itemAddressLayout, nameView, phoneView, postcodeView,
          regionView, streetView);
    }
    // Example: a layout lacking only regionView passes the first seven checks and sets id to
    // R.id.regionView. The message is "Missing required view with ID: " followed by that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
