/*
 * Holds typed references to the views of the pickup screen so callers read fields instead of
 * looking views up by ID. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each required view, wraps the toolbar include in its own binding and passes
 * everything to the private constructor. A missing view stops the process with an exception naming
 * it. Once built, the fields never change, and getRoot returns the top LinearLayoutCompat.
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
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMSelectButton;

public final class ActivityPickupBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonConfirm;

  @NonNull
  public final CMSelectButton buttonLocation;

  @NonNull
  public final CMSelectButton buttonPostbox;

  @NonNull
  public final TextView buttonSelectAllItems;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textMessage2;

  @NonNull
  public final TextView textMessage3;

  /**
   * Holds the binding made by LayoutToolbarDefaultBinding.bind from the include view, rather than
   * the include view itself.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup returned
   * non-null.
   */
  private ActivityPickupBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonConfirm, @NonNull CMSelectButton buttonLocation,
      @NonNull CMSelectButton buttonPostbox, @NonNull TextView buttonSelectAllItems,
      @NonNull RecyclerView recyclerView, @NonNull TextView textMessage,
      @NonNull TextView textMessage2, @NonNull TextView textMessage3,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonLocation = buttonLocation;
    this.buttonPostbox = buttonPostbox;
    this.buttonSelectAllItems = buttonSelectAllItems;
    this.recyclerView = recyclerView;
    this.textMessage = textMessage;
    this.textMessage2 = textMessage2;
    this.textMessage3 = textMessage3;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here. The explicit addView below does the attaching, which keeps root as the inflated
    // layout and not the parent.
    View root = inflater.inflate(R.layout.activity_pickup, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickupBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step sets id before searching, so when a lookup returns null the break leaves id
    // holding that view's ID. Checks run top to bottom: with both buttonLocation and recyclerView
    // absent, the message names buttonLocation.
    missingId: {
      id = R.id.buttonConfirm;
      // findViewById checks rootView and all its descendants, so these views may sit at any depth.
      CMButton buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonLocation;
      CMSelectButton buttonLocation = rootView.findViewById(id);
      if (buttonLocation == null) {
        break missingId;
      }

      id = R.id.buttonPostbox;
      CMSelectButton buttonPostbox = rootView.findViewById(id);
      if (buttonPostbox == null) {
        break missingId;
      }

      id = R.id.buttonSelectAllItems;
      TextView buttonSelectAllItems = rootView.findViewById(id);
      if (buttonSelectAllItems == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textMessage2;
      TextView textMessage2 = rootView.findViewById(id);
      if (textMessage2 == null) {
        break missingId;
      }

      id = R.id.textMessage3;
      TextView textMessage3 = rootView.findViewById(id);
      if (textMessage3 == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivityPickupBinding((LinearLayoutCompat) rootView, buttonConfirm, buttonLocation,
          buttonPostbox, buttonSelectAllItems, recyclerView, textMessage, textMessage2, textMessage3,
          binding_toolbarLayout);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
