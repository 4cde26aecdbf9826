/*
 * Holds references to one item_menu_other_product entry whose LinearLayoutCompat root carries two
 * layouts, dashboardLayout and productLayout, plus an icon and two title texts. The inflate
 * methods create the entry and pass it to bind. bind looks up the five children by ID in field
 * order and casts the root between the productLayout and tvTitle lookups. It returns a complete
 * holder only when every lookup succeeds, and otherwise throws an exception naming the missing ID.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;

public final class ItemMenuOtherProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat dashboardLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayoutCompat productLayout;

  /**
   * The same object as rootView, because bind passes the given view for both parameters.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDashboard;

  private ItemMenuOtherProductBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat dashboardLayout, @NonNull ImageView ivIcon,
      @NonNull LinearLayoutCompat productLayout, @NonNull LinearLayoutCompat root,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleDashboard) {
    this.rootView = rootView;
    this.dashboardLayout = dashboardLayout;
    this.ivIcon = ivIcon;
    this.productLayout = productLayout;
    this.root = root;
    this.tvTitle = tvTitle;
    this.tvTitleDashboard = tvTitleDashboard;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuOtherProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuOtherProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the entry itself and can be handed to bind.
    // Parent still provides layout params, and attaching happens below only on request.
    View root = inflater.inflate(R.layout.item_menu_other_product, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuOtherProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dashboardLayout;
      LinearLayoutCompat dashboardLayout = rootView.findViewById(id);
      if (dashboardLayout == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.productLayout;
      LinearLayoutCompat productLayout = rootView.findViewById(id);
      if (productLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails here with ClassCastException, after
      // dashboardLayout, ivIcon and productLayout were found.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The last lookup. If it succeeds, every field is non-null and the constructor call below is
      // reached.
      id = R.id.tvTitleDashboard;
      TextView tvTitleDashboard = rootView.findViewById(id);
      if (tvTitleDashboard == null) {
        break missingId;
      }

      return new ItemMenuOtherProductBinding((LinearLayoutCompat) rootView, dashboardLayout, ivIcon,
          productLayout, root, tvTitle, tvTitleDashboard);
    }
    // id was set just before the failing lookup; for example, it holds tvTitleDashboard when that
    // is the only absent child. Its resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
