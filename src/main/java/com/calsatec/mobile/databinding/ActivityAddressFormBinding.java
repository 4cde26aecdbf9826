/*
 * Connects the address-form layout to typed view references. inflate builds the view tree from
 * R.layout.activity_address_form and passes it to bind. bind looks up each required child by id,
 * wraps the two included sub-layouts in their own binding classes, and returns one object that
 * holds them all. bind can also be called directly on a view inflated elsewhere. All fields are
 * final and set in the private constructor, so an instance exists only after every lookup has
 * succeeded.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;

public final class ActivityAddressFormBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed LinearLayoutCompat because bind
   * casts the root view to that class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonContinue;

  @NonNull
  public final CMButton buttonUseForwardingAddress;

  @NonNull
  public final AppCompatImageView iconAddress;

  /**
   * Holds the binding object for the included input layout rather than its raw root view, so its
   * children are reached through this object.
   */
  @NonNull
  public final LayoutInputAddressBinding inputAddressLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityAddressFormBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonContinue, @NonNull CMButton buttonUseForwardingAddress,
      @NonNull AppCompatImageView iconAddress, @NonNull LayoutInputAddressBinding inputAddressLayout,
      @NonNull ScrollView scrollView, @NonNull TextView textHeader, @NonNull TextView textMessage,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonUseForwardingAddress = buttonUseForwardingAddress;
    this.iconAddress = iconAddress;
    this.inputAddressLayout = inputAddressLayout;
    this.scrollView = scrollView;
    this.textHeader = textHeader;
    this.textMessage = textMessage;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params, with attachToRoot false.
    // The addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_address_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonContinue;
      CMButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonUseForwardingAddress;
      CMButton buttonUseForwardingAddress = rootView.findViewById(id);
      if (buttonUseForwardingAddress == null) {
        break missingId;
      }

      id = R.id.iconAddress;
      AppCompatImageView iconAddress = rootView.findViewById(id);
      if (iconAddress == null) {
        break missingId;
      }

      id = R.id.inputAddressLayout;
      View inputAddressLayout = rootView.findViewById(id);
      if (inputAddressLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found. Anything
      // LayoutInputAddressBinding.bind throws propagates before scrollView and the later ids are
      // checked.
      LayoutInputAddressBinding binding_inputAddressLayout = LayoutInputAddressBinding.bind(inputAddressLayout);

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // Requires the layout's root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityAddressFormBinding((LinearLayoutCompat) rootView, buttonContinue,
          buttonUseForwardingAddress, iconAddress, binding_inputAddressLayout, scrollView,
          textHeader, textMessage, binding_toolbarLayout);
    }
    // Reached only through a break. For example, if textHeader is absent, id still holds
    // R.id.textHeader and the message ends with its name in the form package:id/textHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
