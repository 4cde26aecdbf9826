/*
 * Binds layout_item_view by inflating it directly into a caller-supplied parent and then treating
 * that parent as the root. The four children are found by id under parent, and a missing one
 * causes a NullPointerException naming its id. Because the root is the parent, getRoot returns the
 * caller's ViewGroup rather than a view this layout created.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMTextView;

import java.util.Objects;

public final class LayoutItemViewBinding implements ViewBinding {
  /**
   * Kept as plain View; in inflate it is the parent passed in, not a view from the layout file.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final View lineView;

  @NonNull
  public final CMTextView textContent;

  @NonNull
  public final CMTextView textTitle;

  private LayoutItemViewBinding(@NonNull View rootView, @NonNull LinearLayoutCompat contentLayout,
      @NonNull View lineView, @NonNull CMTextView textContent, @NonNull CMTextView textTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.lineView = lineView;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory here; null fails at once with a NullPointerException whose message is
    // "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to a non-null parent, so the children
    // become part of parent.
    inflater.inflate(R.layout.layout_item_view, parent);
    // Binds on parent, so lookups search the whole parent. Any other view in it with the same id
    // could be matched instead.
    return bind(parent);
  }

  @NonNull
  public static LayoutItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayoutCompat contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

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

      // No cast is made, so any View whose subtree holds all four ids can be bound.
      return new LayoutItemViewBinding(rootView, contentLayout, lineView, textContent, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
