/*
 * Binds the parcel info input layout: inflate builds activity_input_parcels_info and bind collects
 * a RecyclerView, a header text, apply, delete and new buttons and the included toolbar. Unlike
 * the other bindings here, one field, activityInputParcelsInfo, is not looked up at all: it is the
 * root itself, so it and getRoot return the same object. Any missing child stops binding with an
 * exception naming its resource.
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

public final class ActivityInputParcelsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayoutCompat activityInputParcelsInfo;

  @NonNull
  public final CMButton applyButton;

  @NonNull
  public final CMButton deleteButton;

  @NonNull
  public final CMButton newButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityInputParcelsInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat activityInputParcelsInfo, @NonNull CMButton applyButton,
      @NonNull CMButton deleteButton, @NonNull CMButton newButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView textHeader,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.activityInputParcelsInfo = activityInputParcelsInfo;
    this.applyButton = applyButton;
    this.deleteButton = deleteButton;
    this.newButton = newButton;
    this.recyclerView = recyclerView;
    this.textHeader = textHeader;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputParcelsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputParcelsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_input_parcels_info, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputParcelsInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup and before id is assigned, so a root of another type
      // throws ClassCastException here instead of the missing-view exception; no break can happen
      // before id is set, so the error path never reads it unassigned.
      LinearLayoutCompat activityInputParcelsInfo = (LinearLayoutCompat) rootView;

      id = R.id.applyButton;
      CMButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      CMButton deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.newButton;
      CMButton newButton = rootView.findViewById(id);
      if (newButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The root is passed twice, once as the private root and once as activityInputParcelsInfo.
      return new ActivityInputParcelsInfoBinding((LinearLayoutCompat) rootView,
          activityInputParcelsInfo, applyButton, deleteButton, newButton, recyclerView, textHeader,
          binding_toolbarLayout);
    }
    // A missing delete button, for instance, gives a message ending in id/deleteButton, since id
    // was last set to that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
