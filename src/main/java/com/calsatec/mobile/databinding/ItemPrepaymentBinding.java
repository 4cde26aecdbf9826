/*
 * Binds the item_prepayment layout to typed fields: a plain View separator and three CMTextView
 * texts under a LinearLayoutCompat root. bind looks each child up by id and throws a
 * NullPointerException naming the first missing one. Unlike several sibling bindings it keeps no
 * public root field, so the root is reachable only through getRoot.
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

public final class ItemPrepaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found under R.id.line_view, with an underscore, so the field name differs from its id name;
   * ItemProductSelectionBinding uses a separate lineView id.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final CMTextView textAmount;

  @NonNull
  public final CMTextView textOtherAmount;

  @NonNull
  public final CMTextView textTitle;

  private ItemPrepaymentBinding(@NonNull LinearLayoutCompat rootView, @NonNull View lineView,
      @NonNull CMTextView textAmount, @NonNull CMTextView textOtherAmount,
      @NonNull CMTextView textTitle) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.textAmount = textAmount;
    this.textOtherAmount = textOtherAmount;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrepaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrepaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root while still letting the parent
    // shape its layout params; addView handles attaching on request.
    View root = inflater.inflate(R.layout.item_prepayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrepaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The root is cast only in the constructor call, after all four children are found, so a root
    // that is not a LinearLayoutCompat throws ClassCastException only once every lookup has
    // succeeded.
    missingId: {
      id = R.id.line_view;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.textAmount;
      CMTextView textAmount = rootView.findViewById(id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.textOtherAmount;
      CMTextView textOtherAmount = rootView.findViewById(id);
      if (textOtherAmount == null) {
        break missingId;
      }

      id = R.id.textTitle;
      CMTextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemPrepaymentBinding((LinearLayoutCompat) rootView, lineView, textAmount,
          textOtherAmount, textTitle);
    }
    // The id of the failed lookup is turned into its resource name so the thrown message points at
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
