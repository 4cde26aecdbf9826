/*
 * Binds the trigger-shipment screen to a LinearLayoutCompat root. Its final fields hold confirm
 * and select-all buttons, a RecyclerView, two CMSelectLayout pickers, a courier button, a message
 * label and the toolbar binding. inflate creates the tree from activity_trigger_shipment and
 * delegates to bind. bind checks eight children in a fixed order and either builds the holder with
 * all of them or throws, naming the first ID it could not find.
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
import com.calsatec.mobile.views.CMSelectLayout;

/**
 * Class that binds the <code>activity_trigger_shipment</code> layout file.
 */
public final class ActivityTriggerShipmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonConfirm;

  @NonNull
  public final CMButton buttonSelectAllItems;

  /**
   * Handed over as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CMSelectLayout selectAddressView;

  @NonNull
  public final CMButton selectCourierButton;

  @NonNull
  public final CMSelectLayout selectPostboxView;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Three parameters are CMButton and two are CMSelectLayout, so the order of arguments is the
   * only thing tying each view to its field.
   */
  private ActivityTriggerShipmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonConfirm, @NonNull CMButton buttonSelectAllItems,
      @NonNull RecyclerView recyclerView, @NonNull CMSelectLayout selectAddressView,
      @NonNull CMButton selectCourierButton, @NonNull CMSelectLayout selectPostboxView,
      @NonNull TextView textMessage, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonSelectAllItems = buttonSelectAllItems;
    this.recyclerView = recyclerView;
    this.selectAddressView = selectAddressView;
    this.selectCourierButton = selectCourierButton;
    this.selectPostboxView = selectPostboxView;
    this.textMessage = textMessage;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the object bind received, typed as LinearLayoutCompat rather than plain View.
    return rootView;
  }

  @NonNull
  public static ActivityTriggerShipmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTriggerShipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and addView does the attaching, so bind always
    // receives the inflated root itself. A null parent with attachToParent true makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_trigger_shipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTriggerShipmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the constructor; only when all eight lookups return a view does control
    // reach the return.
    missingId: {
      id = R.id.buttonConfirm;
      // The cast fails with ClassCastException, not the missing-view exception, if this ID belongs
      // to a view of another type.
      CMButton buttonConfirm = (CMButton) rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonSelectAllItems;
      CMButton buttonSelectAllItems = (CMButton) rootView.findViewById(id);
      if (buttonSelectAllItems == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectAddressView;
      CMSelectLayout selectAddressView = (CMSelectLayout) rootView.findViewById(id);
      if (selectAddressView == null) {
        break missingId;
      }

      id = R.id.selectCourierButton;
      CMButton selectCourierButton = (CMButton) rootView.findViewById(id);
      if (selectCourierButton == null) {
        break missingId;
      }

      id = R.id.selectPostboxView;
      CMSelectLayout selectPostboxView = (CMSelectLayout) rootView.findViewById(id);
      if (selectPostboxView == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = (TextView) rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Looked up as a plain View because only the nested binding built from it is kept.
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // Arguments must follow the constructor's parameter order. Swapping two CMButton or two
      // CMSelectLayout values would still compile but would put the wrong view in a field.
      return new ActivityTriggerShipmentBinding((LinearLayoutCompat) rootView, buttonConfirm,
          buttonSelectAllItems, recyclerView, selectAddressView, selectCourierButton,
          selectPostboxView, textMessage, binding_toolbarLayout);
    }
    // Example: if selectPostboxView is absent, the six earlier lookups passed, id is
    // R.id.selectPostboxView, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
