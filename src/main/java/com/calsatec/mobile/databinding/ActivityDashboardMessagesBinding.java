/*
 * Binds the activity_dashboard_messages layout to a RecyclerView, a SwipeRefreshLayout, a
 * TabLayout, a TextView and a nested toolbar binding. Callers inflate or bind, and bind checks
 * each view by ID before it builds the immutable instance. getRoot returns the LinearLayoutCompat
 * root.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityDashboardMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textNoItem;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private ActivityDashboardMessagesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TabLayout tabLayout, @NonNull TextView textNoItem,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.textNoItem = textNoItem;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value as the layout root; when asked to attach, the code
    // adds the root to parent itself.
    View root = inflater.inflate(R.layout.activity_dashboard_messages, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardMessagesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    // Order of checks decides which ID is reported when several are absent; recyclerView is
    // checked first.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // TabLayout comes from the Material library; a view with this ID of another class throws
      // ClassCastException at this assignment.
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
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
      // The nested binding is built only after the toolbar view has been found to be non-null.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ActivityDashboardMessagesBinding((LinearLayoutCompat) rootView, recyclerView,
          swipeRefreshLayout, tabLayout, textNoItem, binding_toolbarLayout);
    }
    // Reached only by a break, so id names the first missing view, for example one ending in
    // "id/textNoItem".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
