/*
 * Binds the item_setup_status layout. inflate builds the view tree and hands its root to bind,
 * which resolves six child views by ID and stores them with the root, cast to LinearLayoutCompat,
 * in one holder. bind stops at the first ID it cannot find and throws a NullPointerException
 * naming it, so a returned binding has no null fields.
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

public final class ItemSetupStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imageArrow;

  /**
   * Declared as a TextView despite its name; the lookup in bind uses the same type, so the
   * layout's view with this ID must be a TextView or a subclass.
   */
  @NonNull
  public final TextView imageStatus;

  /**
   * Looked up under the resource ID item_layout, whose spelling differs from this field's name.
   */
  @NonNull
  public final LinearLayoutCompat itemLayout;

  /**
   * Typed as a plain View, so any widget with the lineView ID satisfies the lookup.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textTitle;

  private ItemSetupStatusBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imageArrow, @NonNull TextView imageStatus,
      @NonNull LinearLayoutCompat itemLayout, @NonNull View lineView, @NonNull TextView textStatus,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.imageStatus = imageStatus;
    this.itemLayout = itemLayout;
    this.lineView = lineView;
    this.textStatus = textStatus;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetupStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetupStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setup_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetupStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageArrow;
      ImageView imageArrow = rootView.findViewById(id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.imageStatus;
      TextView imageStatus = rootView.findViewById(id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.item_layout;
      LinearLayoutCompat itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = rootView.findViewById(id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayoutCompat; a different root type
      // fails here with a ClassCastException after all lookups have passed.
      return new ItemSetupStatusBinding((LinearLayoutCompat) rootView, imageArrow, imageStatus,
          itemLayout, lineView, textStatus, textTitle);
    }
    // Reached only by a break, so id still holds the ID whose lookup returned null;
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
