/*
 * Holds references to one item_menu_left entry: a CMMenuItemView root with a title, an icon, an
 * icon layout, a badge text and a line view. The inflate methods create the entry and pass it to
 * bind. bind finds the five children by ID in field order, casts the root, and returns a holder or
 * throws an exception naming the first missing ID.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMMenuItemView;

public final class ItemMenuLeftBinding implements ViewBinding {
  @NonNull
  private final CMMenuItemView rootView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final RelativeLayout iconLayout;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed only as View, so any view type carrying the lineView ID is accepted by bind.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final CMMenuItemView root;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind passes the same object as rootView and root, so getRoot and the root field always agree.
   */
  private ItemMenuLeftBinding(@NonNull CMMenuItemView rootView, @NonNull TextView badgeText,
      @NonNull RelativeLayout iconLayout, @NonNull ImageView ivIcon, @NonNull View lineView,
      @NonNull CMMenuItemView root, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.iconLayout = iconLayout;
    this.ivIcon = ivIcon;
    this.lineView = lineView;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CMMenuItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the entry root rather than the parent. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_menu_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badgeText;
      TextView badgeText = rootView.findViewById(id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      RelativeLayout iconLayout = rootView.findViewById(id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      // The given view is cast rather than looked up. A root that is not a CMMenuItemView fails
      // with ClassCastException after the first four children were found and before tvTitle is
      // looked up.
      CMMenuItemView root = (CMMenuItemView) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMenuLeftBinding((CMMenuItemView) rootView, badgeText, iconLayout, ivIcon,
          lineView, root, tvTitle);
    }
    // Reached only by a break, so id names the first child, in lookup order, that was missing; for
    // example, it is iconLayout when both iconLayout and tvTitle are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
