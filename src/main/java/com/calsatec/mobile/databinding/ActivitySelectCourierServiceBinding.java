/*
 * Binds R.layout.activity_select_courier_service, whose root is a LinearLayoutCompat, to typed
 * fields for a RecyclerView, a CMSelectLayout and the included toolbar, whose views are reached
 * through a nested LayoutToolbarDefaultBinding. inflate creates the tree and passes it to bind.
 * bind checks each ID in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMSelectLayout;

public final class ActivitySelectCourierServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView: bind passes the cast root for both, so no separate lookup is made for
   * it.
   */
  @NonNull
  public final LinearLayoutCompat activityShippingRate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CMSelectLayout selectAddressView;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivitySelectCourierServiceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat activityShippingRate, @NonNull RecyclerView recyclerView,
      @NonNull CMSelectLayout selectAddressView,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.activityShippingRate = activityShippingRate;
    this.recyclerView = recyclerView;
    this.selectAddressView = selectAddressView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCourierServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCourierServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_courier_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCourierServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, before any lookup, so a root of another type fails with a
      // ClassCastException even when IDs are also missing. Its result fills activityShippingRate.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectAddressView;
      CMSelectLayout selectAddressView = rootView.findViewById(id);
      if (selectAddressView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivitySelectCourierServiceBinding((LinearLayoutCompat) rootView, root,
          recyclerView, selectAddressView, binding_toolbarLayout);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
