/*
 * Holds references to one item_interface row: an ItemInterface root, four CMItemView entries, and
 * a nested holder for the header-select part of the layout. The inflate methods create the row and
 * pass its root to bind. bind finds each child by ID and wraps the header view with
 * LayoutHeaderSelectBinding.bind. It casts the root only after every lookup and returns the full
 * holder. A missing child raises an exception naming its resource ID.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.adapters.ItemInterface;
import com.calsatec.mobile.views.CMItemView;

public final class ItemInterfaceBinding implements ViewBinding {
  @NonNull
  private final ItemInterface rootView;

  @NonNull
  public final CMItemView customerCodeView;

  /**
   * Exposes the header through its own binding object rather than the raw view, so callers work
   * with that binding and its getRoot.
   */
  @NonNull
  public final LayoutHeaderSelectBinding headerSelectLayout;

  @NonNull
  public final CMItemView interfaceAutoSaveView;

  @NonNull
  public final CMItemView interfaceEmailView;

  @NonNull
  public final CMItemView interfaceTypeView;

  @NonNull
  public final ItemInterface root;

  private ItemInterfaceBinding(@NonNull ItemInterface rootView,
      @NonNull CMItemView customerCodeView, @NonNull LayoutHeaderSelectBinding headerSelectLayout,
      @NonNull CMItemView interfaceAutoSaveView, @NonNull CMItemView interfaceEmailView,
      @NonNull CMItemView interfaceTypeView, @NonNull ItemInterface root) {
    this.rootView = rootView;
    this.customerCodeView = customerCodeView;
    this.headerSelectLayout = headerSelectLayout;
    this.interfaceAutoSaveView = interfaceAutoSaveView;
    this.interfaceEmailView = interfaceEmailView;
    this.interfaceTypeView = interfaceTypeView;
    this.root = root;
  }

  @Override
  @NonNull
  public ItemInterface getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInterfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the ItemInterface root instead of the parent.
    // Attaching happens only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_interface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterfaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.customerCodeView;
      CMItemView customerCodeView = rootView.findViewById(id);
      if (customerCodeView == null) {
        break missingId;
      }

      id = R.id.headerSelectLayout;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding built next.
      View headerSelectLayout = rootView.findViewById(id);
      if (headerSelectLayout == null) {
        break missingId;
      }
      // Runs as soon as the header is found, before the remaining CMItemView lookups. Any
      // exception from this nested bind therefore surfaces ahead of a missing-view error for
      // interfaceAutoSaveView, interfaceEmailView or interfaceTypeView.
      LayoutHeaderSelectBinding binding_headerSelectLayout =
          LayoutHeaderSelectBinding.bind(headerSelectLayout);

      id = R.id.interfaceAutoSaveView;
      CMItemView interfaceAutoSaveView = rootView.findViewById(id);
      if (interfaceAutoSaveView == null) {
        break missingId;
      }

      id = R.id.interfaceEmailView;
      CMItemView interfaceEmailView = rootView.findViewById(id);
      if (interfaceEmailView == null) {
        break missingId;
      }

      id = R.id.interfaceTypeView;
      CMItemView interfaceTypeView = rootView.findViewById(id);
      if (interfaceTypeView == null) {
        break missingId;
      }

      // The root cast comes after all five lookups, so a wrong root type is reported as
      // ClassCastException only when every child exists.
      ItemInterface root = (ItemInterface) rootView;

      return new ItemInterfaceBinding((ItemInterface) rootView, customerCodeView,
          binding_headerSelectLayout, interfaceAutoSaveView, interfaceEmailView, interfaceTypeView,
          root);
    }
    // id holds the ID whose lookup returned null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
