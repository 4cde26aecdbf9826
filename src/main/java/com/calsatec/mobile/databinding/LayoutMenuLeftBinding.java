/*
 * Holds typed references to the header, logo and list views of the layout_menu_left layout, whose
 * root is a CMLeftMenuView. inflate builds the tree and passes it to bind. bind finds the three
 * children by ID in a fixed order and builds the binding through the private constructor. A
 * missing child causes a NullPointerException that names it.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMLeftMenuView;

public final class LayoutMenuLeftBinding implements ViewBinding {
  /**
   * The root view, returned by getRoot as a CMLeftMenuView.
   */
  @NonNull
  private final CMLeftMenuView rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutMenuLeftBinding(@NonNull CMLeftMenuView rootView,
      @NonNull RelativeLayout headerLayout, @NonNull ImageView logo,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.logo = logo;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CMLeftMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root is returned. With attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.layout_menu_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuLeftBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block.
    int id;
    // Lookups run in the order headerLayout, logo, recyclerView. id keeps the last one tried, so
    // that is the one reported on failure.
    missingId: {
      id = R.id.headerLayout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a CMLeftMenuView, otherwise this cast throws ClassCastException after all
      // children were found.
      return new LayoutMenuLeftBinding((CMLeftMenuView) rootView, headerLayout, logo, recyclerView);
    }
    // Converts the failing ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
