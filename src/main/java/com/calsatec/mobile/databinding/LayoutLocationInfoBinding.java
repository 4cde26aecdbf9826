/*
 * Binds layout_location_info, whose root is an ItemLocationInfoView, to typed references for its
 * seven children: one ImageView and six TextViews, one of them buttonAddPostbox. inflate produces
 * the tree and passes its root to bind. bind looks up each child by id, throws a
 * NullPointerException naming the first missing one, and otherwise builds the instance with the
 * root cast to ItemLocationInfoView.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.adapters.ItemLocationInfoView;

public final class LayoutLocationInfoBinding implements ViewBinding {
  /**
   * Typed as ItemLocationInfoView so getRoot callers can use that class directly. bind's cast
   * throws ClassCastException for any other root class.
   */
  @NonNull
  private final ItemLocationInfoView rootView;

  /**
   * Declared as TextView, so the view with this id must be a TextView or a subclass, or the lookup
   * assignment throws ClassCastException.
   */
  @NonNull
  public final TextView buttonAddPostbox;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView textCity;

  @NonNull
  public final TextView textCountry;

  @NonNull
  public final TextView textPostCode;

  @NonNull
  public final TextView textRegion;

  @NonNull
  public final TextView textStreet;

  private LayoutLocationInfoBinding(@NonNull ItemLocationInfoView rootView,
      @NonNull TextView buttonAddPostbox, @NonNull ImageView photo, @NonNull TextView textCity,
      @NonNull TextView textCountry, @NonNull TextView textPostCode, @NonNull TextView textRegion,
      @NonNull TextView textStreet) {
    this.rootView = rootView;
    this.buttonAddPostbox = buttonAddPostbox;
    this.photo = photo;
    this.textCity = textCity;
    this.textCountry = textCountry;
    this.textPostCode = textPostCode;
    this.textRegion = textRegion;
    this.textStreet = textStreet;
  }

  @Override
  @NonNull
  public ItemLocationInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so layout attributes on the XML root get no parent-based
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes LayoutParams. The view is added below only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocationInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from buttonAddPostbox to textStreet, and only the first missing id is reported.
    // For example, if textRegion and textStreet are both absent, the break happens at textRegion
    // and textStreet is never looked up.
    missingId: {
      id = R.id.buttonAddPostbox;
      TextView buttonAddPostbox = rootView.findViewById(id);
      if (buttonAddPostbox == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.textCity;
      TextView textCity = rootView.findViewById(id);
      if (textCity == null) {
        break missingId;
      }

      id = R.id.textCountry;
      TextView textCountry = rootView.findViewById(id);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.textPostCode;
      TextView textPostCode = rootView.findViewById(id);
      if (textPostCode == null) {
        break missingId;
      }

      id = R.id.textRegion;
      TextView textRegion = rootView.findViewById(id);
      if (textRegion == null) {
        break missingId;
      }

      id = R.id.textStreet;
      TextView textStreet = rootView.findViewById(id);
      if (textStreet == null) {
        break missingId;
      }

      // Reached only when all seven children exist. The root cast here is the last check that can
      // fail.
      return new LayoutLocationInfoBinding((ItemLocationInfoView) rootView, buttonAddPostbox, photo,
          textCity, textCountry, textPostCode, textRegion, textStreet);
    }
    // id still holds the failed lookup's id. getResourceName gives its package:type/entry form,
    // and throws Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
