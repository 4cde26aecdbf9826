/*
 * Binds the item_shipping_rate layout. inflate builds the tree and hands its root to bind, which
 * finds four child views by ID and reuses the root itself, cast to LinearLayoutCompat, for the
 * root field. bind throws a NullPointerException naming the first ID it cannot find, so every
 * field of a returned binding is set.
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
import com.calsatec.mobile.views.CMButton;

public final class ItemShippingRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonConfirm;

  @NonNull
  public final ImageView logoService;

  @NonNull
  public final TextView priceText;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final TextView serviceName;

  private ItemShippingRateBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonConfirm, @NonNull ImageView logoService, @NonNull TextView priceText,
      @NonNull LinearLayoutCompat root, @NonNull TextView serviceName) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.logoService = logoService;
    this.priceText = priceText;
    this.root = root;
    this.serviceName = serviceName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShippingRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached, and its layout parameters come from no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShippingRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shipping_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShippingRateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonConfirm;
      CMButton buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.logoService;
      ImageView logoService = rootView.findViewById(id);
      if (logoService == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      // The cast runs before the serviceName lookup, so a root that is not a LinearLayoutCompat
      // throws ClassCastException even when serviceName is missing.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.serviceName;
      TextView serviceName = rootView.findViewById(id);
      if (serviceName == null) {
        break missingId;
      }

      return new ItemShippingRateBinding((LinearLayoutCompat) rootView, buttonConfirm, logoService,
          priceText, root, serviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
