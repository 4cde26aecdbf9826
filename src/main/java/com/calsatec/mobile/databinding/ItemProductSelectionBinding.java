/*
 * Binds the item_product_selection layout: a LinearLayoutCompat root with a separator View and two
 * CMTextView texts for title and content. inflate builds the tree and passes it to bind. bind
 * resolves the three children by id and throws a NullPointerException naming the first missing id;
 * on success the root is kept both privately and as a public field.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMTextView;

public final class ItemProductSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Located by R.id.lineView, which is separate from the line_view id used by
   * ItemPrepaymentBinding.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final CMTextView textContent;

  @NonNull
  public final CMTextView textTitle;

  private ItemProductSelectionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View lineView, @NonNull LinearLayoutCompat root, @NonNull CMTextView textContent,
      @NonNull CMTextView textTitle) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.root = root;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent for layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs the root's layout params only; the inflater never attaches it, and
    // addView does so only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // lineView is searched first, so a layout missing both lineView and textTitle reports
    // lineView.
    missingId: {
      id = R.id.lineView;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      // The root is the given view itself, so no search happens, and a non-LinearLayoutCompat
      // argument throws ClassCastException here.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.textContent;
      CMTextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.textTitle;
      CMTextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // rootView and root are passed the same object, cast twice.
      return new ItemProductSelectionBinding((LinearLayoutCompat) rootView, lineView, root,
          textContent, textTitle);
    }
    // Converts the id left by the failed check into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
