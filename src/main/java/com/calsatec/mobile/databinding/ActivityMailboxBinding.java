/*
 * Binds the mailbox screen, whose DrawerLayout root carries a nested content layout and two
 * NavigationView menus. bind looks up the content view and wraps it in LayoutMailboxBinding, then
 * reuses the root itself as the drawer. It then looks up the left and right menus and throws with
 * the id of the first one that is missing.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMailboxBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LayoutMailboxBinding contentLayout;

  /**
   * Refers to the same object as rootView, because bind takes the drawer from the root rather than
   * searching for it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView leftMenuLayout;

  @NonNull
  public final NavigationView rightMenuLayout;

  private ActivityMailboxBinding(@NonNull DrawerLayout rootView,
      @NonNull LayoutMailboxBinding contentLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView leftMenuLayout, @NonNull NavigationView rightMenuLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.leftMenuLayout = leftMenuLayout;
    this.rightMenuLayout = rightMenuLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMailboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mailbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailboxBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.contentLayout;
      View contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }
      // The nested binding is built before the menu lookups, so an exception from
      // LayoutMailboxBinding.bind surfaces before any missing menu could be reported.
      LayoutMailboxBinding binding_contentLayout = LayoutMailboxBinding.bind(contentLayout);

      // No lookup happens here, so id is not updated. If the root is not a DrawerLayout, this cast
      // throws ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.leftMenuLayout;
      NavigationView leftMenuLayout = rootView.findViewById(id);
      if (leftMenuLayout == null) {
        break missingId;
      }

      id = R.id.rightMenuLayout;
      NavigationView rightMenuLayout = rootView.findViewById(id);
      if (rightMenuLayout == null) {
        break missingId;
      }

      return new ActivityMailboxBinding((DrawerLayout) rootView, binding_contentLayout, drawerLayout,
          leftMenuLayout, rightMenuLayout);
    }
    // id can name only the content layout or one of the two menus, since only those lookups break
    // to here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
