/*
 * Holds references to the title text, content text and check icon of one item_forwarding_address
 * row, whose root is a LinearLayoutCompat. The inflate methods build the row and pass it to bind.
 * bind looks up the three children by ID, casts the root, and either returns a complete holder or
 * throws an exception naming the first ID it could not find.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMTextView;

public final class ItemForwardingAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMTextView contentText;

  @NonNull
  public final ImageView iconCheck;

  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final CMTextView titleText;

  private ItemForwardingAddressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMTextView contentText, @NonNull ImageView iconCheck,
      @NonNull LinearLayoutCompat root, @NonNull CMTextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.iconCheck = iconCheck;
    this.root = root;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForwardingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForwardingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the row itself, while parent still supplies
    // layout params for it.
    View root = inflater.inflate(R.layout.item_forwarding_address, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForwardingAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentText;
      CMTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.iconCheck;
      ImageView iconCheck = rootView.findViewById(id);
      if (iconCheck == null) {
        break missingId;
      }

      // The cast sits between two lookups, so a root that is not a LinearLayoutCompat throws
      // ClassCastException only after contentText and iconCheck were found.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.titleText;
      CMTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemForwardingAddressBinding((LinearLayoutCompat) rootView, contentText, iconCheck,
          root, titleText);
    }
    // id still holds the last ID tried, which is the one that was missing; for example, it is
    // titleText when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
