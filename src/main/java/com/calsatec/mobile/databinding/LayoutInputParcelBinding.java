/*
 * Binds layout_input_parcel: six children found by id, plus root, which is the top view itself
 * typed as LinearLayoutCompat. inflate produces the tree and bind resolves the children in order,
 * throwing a NullPointerException that names the first id it cannot find. The instance then
 * exposes the five CMEditText inputs, the ImageView and the TextView as final fields.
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
import com.calsatec.mobile.views.CMEditText;

public final class LayoutInputParcelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMEditText heightText;

  @NonNull
  public final ImageView iconCheck;

  @NonNull
  public final CMEditText lengthText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final CMEditText quantityText;

  /**
   * Not looked up by id; bind assigns it the same object as rootView, so root and getRoot() refer
   * to one view.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final CMEditText weightText;

  @NonNull
  public final CMEditText widthText;

  /**
   * Both rootView and root receive the same cast root view from bind.
   */
  private LayoutInputParcelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMEditText heightText, @NonNull ImageView iconCheck, @NonNull CMEditText lengthText,
      @NonNull TextView numberText, @NonNull CMEditText quantityText,
      @NonNull LinearLayoutCompat root, @NonNull CMEditText weightText,
      @NonNull CMEditText widthText) {
    this.rootView = rootView;
    this.heightText = heightText;
    this.iconCheck = iconCheck;
    this.lengthText = lengthText;
    this.numberText = numberText;
    this.quantityText = quantityText;
    this.root = root;
    this.weightText = weightText;
    this.widthText = widthText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputParcelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputParcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attachment happens below when requested, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_input_parcel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputParcelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the last id tried, so a break reports the exact missing view. For example, if
    // weightText is absent, heightText through quantityText are found, root is cast, then the
    // weightText lookup breaks and the message names that id.
    missingId: {
      id = R.id.heightText;
      CMEditText heightText = rootView.findViewById(id);
      if (heightText == null) {
        break missingId;
      }

      id = R.id.iconCheck;
      ImageView iconCheck = rootView.findViewById(id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.lengthText;
      CMEditText lengthText = rootView.findViewById(id);
      if (lengthText == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = rootView.findViewById(id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.quantityText;
      CMEditText quantityText = rootView.findViewById(id);
      if (quantityText == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayoutCompat throws
      // ClassCastException before weightText and widthText are checked.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.weightText;
      CMEditText weightText = rootView.findViewById(id);
      if (weightText == null) {
        break missingId;
      }

      id = R.id.widthText;
      CMEditText widthText = rootView.findViewById(id);
      if (widthText == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; this cannot fail once the cast above has
      // passed.
      return new LayoutInputParcelBinding((LinearLayoutCompat) rootView, heightText, iconCheck,
          lengthText, numberText, quantityText, root, weightText, widthText);
    }
    // Turns the numeric id into its package:type/entry name for the message. It throws
    // Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
