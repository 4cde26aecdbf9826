/*
 * Binds the forwarding-address screen's layout. inflate builds the views from
 * R.layout.activity_change_forwarding_address, and bind checks for the done button, the
 * manage-address text view, the RecyclerView, the message text and the included toolbar before
 * wrapping them. The root is cast to LinearLayoutCompat, so the layout's top element must be of
 * that type. The RecyclerView is handed out only as a view; nothing here sets its adapter or
 * layout manager.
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
import com.calsatec.mobile.views.CMTextView;

public final class ActivityChangeForwardingAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonDone;

  /**
   * bind assigns the lookup result to a TextView, so the layout's view with this id must be a
   * TextView or a subclass of it, or a ClassCastException follows.
   */
  @NonNull
  public final TextView buttonManageAddress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CMTextView textMessage;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityChangeForwardingAddressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonDone, @NonNull TextView buttonManageAddress,
      @NonNull RecyclerView recyclerView, @NonNull CMTextView textMessage,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.buttonManageAddress = buttonManageAddress;
    this.recyclerView = recyclerView;
    this.textMessage = textMessage;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeForwardingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built with no parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeForwardingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens only through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_forwarding_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeForwardingAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonDone;
      CMButton buttonDone = rootView.findViewById(id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.buttonManageAddress;
      TextView buttonManageAddress = rootView.findViewById(id);
      if (buttonManageAddress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textMessage;
      CMTextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar's binding is created only after the four direct views are found, so a missing
      // earlier view is reported before the toolbar is touched.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivityChangeForwardingAddressBinding((LinearLayoutCompat) rootView, buttonDone,
          buttonManageAddress, recyclerView, textMessage, binding_toolbarLayout);
    }
    // For example, a layout without the RecyclerView leaves id at R.id.recyclerView, and the
    // message names that id rather than any later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
