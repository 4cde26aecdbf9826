/*
 * Binds R.layout.activity_shipping_calculator, a LinearLayoutCompat root holding a RecyclerView
 * and the included toolbar, to typed fields. inflate creates the tree and passes it to bind. bind
 * checks the two IDs in order and throws a NullPointerException naming the first one missing.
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

public final class ActivityShippingCalculatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView: bind passes the cast root for both fields.
   */
  @NonNull
  public final LinearLayoutCompat activityShippingCalculator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityShippingCalculatorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat activityShippingCalculator, @NonNull RecyclerView recyclerView,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.activityShippingCalculator = activityShippingCalculator;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShippingCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShippingCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shipping_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShippingCalculatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with a
      // ClassCastException even if IDs are also missing.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind can throw for a view missing inside the toolbar layout, naming that inner
      // ID instead.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivityShippingCalculatorBinding((LinearLayoutCompat) rootView, root,
          recyclerView, binding_toolbarLayout);
    }
    // Reached only through a break, so id holds the ID that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
