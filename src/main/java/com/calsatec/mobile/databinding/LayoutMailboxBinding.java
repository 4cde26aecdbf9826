/*
 * Holds typed references to the views of the mailbox screen layout so callers can reach them
 * without repeated lookups. Either inflate method builds the layout_mailbox view tree and passes
 * its root to bind. bind finds each required child by ID, wraps the included toolbar in its own
 * binding and stores everything in final fields through the private constructor. Because bind is
 * the only path that creates an instance, every field is non-null once an object exists. A missing
 * view ends in an exception that names its resource instead.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMSelectLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public final class LayoutMailboxBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, exposed only through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionMenu floatingMenuButton;

  /**
   * A binding of the included toolbar layout rather than a raw view, so the toolbar's children are
   * reached through its fields.
   */
  @NonNull
  public final LayoutMailboxToolbarBinding mailboxToolbarLayout;

  @NonNull
  public final FloatingActionButton onlineSupportFab;

  @NonNull
  public final FloatingActionButton pickupFab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CMSelectLayout selectPostboxView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textNoItem;

  @NonNull
  public final FloatingActionButton triggerShipmentFab;

  @NonNull
  public final FloatingActionButton verificationFab;

  /**
   * Private, so bind is the only caller and each field is assigned exactly once, after its lookup
   * succeeded.
   */
  private LayoutMailboxBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionMenu floatingMenuButton,
      @NonNull LayoutMailboxToolbarBinding mailboxToolbarLayout,
      @NonNull FloatingActionButton onlineSupportFab, @NonNull FloatingActionButton pickupFab,
      @NonNull RecyclerView recyclerView, @NonNull CMSelectLayout selectPostboxView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textNoItem,
      @NonNull FloatingActionButton triggerShipmentFab,
      @NonNull FloatingActionButton verificationFab) {
    this.rootView = rootView;
    this.floatingMenuButton = floatingMenuButton;
    this.mailboxToolbarLayout = mailboxToolbarLayout;
    this.onlineSupportFab = onlineSupportFab;
    this.pickupFab = pickupFab;
    this.recyclerView = recyclerView;
    this.selectPostboxView = selectPostboxView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textNoItem = textNoItem;
    this.triggerShipmentFab = triggerShipmentFab;
    this.verificationFab = verificationFab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no container layout params and the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static LayoutMailboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMailboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with parent used only to build matching layout params. This way
    // the root is returned instead of the parent. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_mailbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required ID, since findViewById also checks
   * rootView itself. The root must be a RelativeLayout or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static LayoutMailboxBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block.
    int id;
    // id always holds the ID of the latest lookup, so after a break it names the view that was not
    // found. For example, if pickupFab and textNoItem are both absent, the block exits at
    // pickupFab and only that ID is reported.
    missingId: {
      id = R.id.floatingMenuButton;
      FloatingActionMenu floatingMenuButton = rootView.findViewById(id);
      if (floatingMenuButton == null) {
        break missingId;
      }

      id = R.id.mailboxToolbarLayout;
      View mailboxToolbarLayout = rootView.findViewById(id);
      if (mailboxToolbarLayout == null) {
        break missingId;
      }
      // If the included layout lacks one of its own children, the nested bind throws its own
      // NullPointerException naming that child, before any later ID here is checked.
      LayoutMailboxToolbarBinding binding_mailboxToolbarLayout = LayoutMailboxToolbarBinding.bind(mailboxToolbarLayout);

      id = R.id.onlineSupportFab;
      FloatingActionButton onlineSupportFab = rootView.findViewById(id);
      if (onlineSupportFab == null) {
        break missingId;
      }

      id = R.id.pickupFab;
      FloatingActionButton pickupFab = rootView.findViewById(id);
      if (pickupFab == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectPostboxView;
      CMSelectLayout selectPostboxView = rootView.findViewById(id);
      if (selectPostboxView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textNoItem;
      TextView textNoItem = rootView.findViewById(id);
      if (textNoItem == null) {
        break missingId;
      }

      id = R.id.triggerShipmentFab;
      FloatingActionButton triggerShipmentFab = rootView.findViewById(id);
      if (triggerShipmentFab == null) {
        break missingId;
      }

      id = R.id.verificationFab;
      FloatingActionButton verificationFab = rootView.findViewById(id);
      if (verificationFab == null) {
        break missingId;
      }

      // Reached only when all nine lookups and the nested bind succeeded.
      return new LayoutMailboxBinding((RelativeLayout) rootView, floatingMenuButton,
          binding_mailboxToolbarLayout, onlineSupportFab, pickupFab, recyclerView,
          selectPostboxView, swipeRefreshLayout, textNoItem, triggerShipmentFab, verificationFab);
    }
    // getResourceName returns the full package:type/entry name of the ID, so the message
    // identifies the exact view. It is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
