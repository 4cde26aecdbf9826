/*
 * Binds the item_clevver_product layout, which has a LinearLayoutCompat root, to one image view
 * and four CMTextView fields. bind looks up imageView, textCountry, textLocation, textName and
 * textProductId in that order. The first id not found under the root ends the process with a
 * NullPointerException naming it, so a returned binding holds all five views.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMTextView;

public final class ItemClevverProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final CMTextView textCountry;

  @NonNull
  public final CMTextView textLocation;

  @NonNull
  public final CMTextView textName;

  @NonNull
  public final CMTextView textProductId;

  private ItemClevverProductBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imageView, @NonNull CMTextView textCountry,
      @NonNull CMTextView textLocation, @NonNull CMTextView textName,
      @NonNull CMTextView textProductId) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textCountry = textCountry;
    this.textLocation = textLocation;
    this.textName = textName;
    this.textProductId = textProductId;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClevverProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClevverProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. Attaching happens
    // below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_clevver_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClevverProductBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textCountry;
      CMTextView textCountry = rootView.findViewById(id);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.textLocation;
      CMTextView textLocation = rootView.findViewById(id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.textName;
      CMTextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textProductId;
      CMTextView textProductId = rootView.findViewById(id);
      if (textProductId == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A missing id is therefore reported before a
      // ClassCastException for a root that is not a LinearLayoutCompat.
      return new ItemClevverProductBinding((LinearLayoutCompat) rootView, imageView, textCountry,
          textLocation, textName, textProductId);
    }
    // For a row missing textLocation, imageView and textCountry pass first. id then becomes
    // R.id.textLocation, and the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
