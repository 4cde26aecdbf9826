/*
 * Binds the item_total_payment_products layout, whose six bound children are all CMTextView.
 * inflate builds the tree from the layout and passes its root to bind. bind looks each child up by
 * ID in a fixed order and returns one holder with the root cast to LinearLayoutCompat. The first
 * absent ID ends the lookups and is reported in a NullPointerException, so a returned binding
 * never holds a null.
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

public final class ItemTotalPaymentProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMTextView textGrossTotal;

  @NonNull
  public final CMTextView textNetTotal;

  @NonNull
  public final CMTextView textTotalVAT;

  @NonNull
  public final CMTextView titleGrossTotal;

  @NonNull
  public final CMTextView titleNetTotal;

  @NonNull
  public final CMTextView titleVat;

  private ItemTotalPaymentProductsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMTextView textGrossTotal, @NonNull CMTextView textNetTotal,
      @NonNull CMTextView textTotalVAT, @NonNull CMTextView titleGrossTotal,
      @NonNull CMTextView titleNetTotal, @NonNull CMTextView titleVat) {
    this.rootView = rootView;
    this.textGrossTotal = textGrossTotal;
    this.textNetTotal = textNetTotal;
    this.textTotalVAT = textTotalVAT;
    this.titleGrossTotal = titleGrossTotal;
    this.titleNetTotal = titleNetTotal;
    this.titleVat = titleVat;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTotalPaymentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTotalPaymentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, even when attachToParent is true. The parent only
    // shapes the root's layout parameters, and addView attaches it afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_total_payment_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTotalPaymentProductsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.textGrossTotal;
      // Lookups are typed as CMTextView, so each of these six IDs must name a CMTextView or a
      // subclass in the layout; another widget type fails with a ClassCastException rather than
      // the missing-view error.
      CMTextView textGrossTotal = rootView.findViewById(id);
      if (textGrossTotal == null) {
        break missingId;
      }

      id = R.id.textNetTotal;
      CMTextView textNetTotal = rootView.findViewById(id);
      if (textNetTotal == null) {
        break missingId;
      }

      id = R.id.textTotalVAT;
      CMTextView textTotalVAT = rootView.findViewById(id);
      if (textTotalVAT == null) {
        break missingId;
      }

      id = R.id.titleGrossTotal;
      CMTextView titleGrossTotal = rootView.findViewById(id);
      if (titleGrossTotal == null) {
        break missingId;
      }

      id = R.id.titleNetTotal;
      CMTextView titleNetTotal = rootView.findViewById(id);
      if (titleNetTotal == null) {
        break missingId;
      }

      id = R.id.titleVat;
      CMTextView titleVat = rootView.findViewById(id);
      if (titleVat == null) {
        break missingId;
      }

      // Only reached when all six lookups returned views; the root cast assumes the layout's top
      // element is a LinearLayoutCompat.
      return new ItemTotalPaymentProductsBinding((LinearLayoutCompat) rootView, textGrossTotal,
          textNetTotal, textTotalVAT, titleGrossTotal, titleNetTotal, titleVat);
    }
    // id still holds the ID whose lookup failed, because each step sets it before searching and
    // nothing changes it after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
