/*
 * Binds a shipping calculator location row, a LinearLayoutCompat containing one CMSelectButton, to
 * typed fields. The inflate overloads create the row and pass it to bind. bind needs only one
 * lookup, so it checks the button directly, without the labeled block the multi-view bindings use,
 * and then casts the root for both root fields.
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
import com.calsatec.mobile.views.CMSelectButton;

public final class LayoutShippingCalculatorLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMSelectButton locationButton;

  /**
   * Always the same object as rootView, because bind fills it by casting the root rather than by
   * looking up an id.
   */
  @NonNull
  public final LinearLayoutCompat root;

  private LayoutShippingCalculatorLocationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMSelectButton locationButton, @NonNull LinearLayoutCompat root) {
    this.rootView = rootView;
    this.locationButton = locationButton;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShippingCalculatorLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShippingCalculatorLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true the view is added
    // explicitly, so parent must not be null then.
    View root = inflater.inflate(R.layout.layout_shipping_calculator_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShippingCalculatorLocationBinding bind(@NonNull View rootView) {
    // With a single required child, a missing button is reported right here using its own id, with
    // no shared id variable.
    CMSelectButton locationButton = rootView.findViewById(R.id.locationButton);
    if (locationButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.locationButton);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // If the root is not a LinearLayoutCompat, this cast throws ClassCastException; it runs only
    // after the button check has passed.
    LinearLayoutCompat root = (LinearLayoutCompat) rootView;

    return new LayoutShippingCalculatorLocationBinding((LinearLayoutCompat) rootView, locationButton,
        root);
  }
}
