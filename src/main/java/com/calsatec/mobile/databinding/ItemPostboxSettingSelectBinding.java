/*
 * Binds the item_postbox_setting_select layout, a LinearLayoutCompat root holding two
 * CMSelectButton views and a CMTextView title. inflate creates the tree and passes it to bind.
 * bind resolves each child by id and throws a NullPointerException naming the first missing one,
 * so a binding is returned only when every child is present.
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
import com.calsatec.mobile.views.CMTextView;

public final class ItemPostboxSettingSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMSelectButton buttonSelect1;

  @NonNull
  public final CMSelectButton buttonSelect2;

  /**
   * Refers to the same LinearLayoutCompat as rootView, which getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final CMTextView titleText;

  private ItemPostboxSettingSelectBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMSelectButton buttonSelect1, @NonNull CMSelectButton buttonSelect2,
      @NonNull LinearLayoutCompat root, @NonNull CMTextView titleText) {
    this.rootView = rootView;
    this.buttonSelect1 = buttonSelect1;
    this.buttonSelect2 = buttonSelect2;
    this.root = root;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostboxSettingSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent for layout params, so attaching it is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostboxSettingSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params and never attaches the view;
    // attachment happens solely through the addView call when attachToParent is true.
    View root = inflater.inflate(R.layout.item_postbox_setting_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostboxSettingSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // buttonSelect1 is checked before buttonSelect2, so if both are absent the message names
    // buttonSelect1 only.
    missingId: {
      id = R.id.buttonSelect1;
      CMSelectButton buttonSelect1 = rootView.findViewById(id);
      if (buttonSelect1 == null) {
        break missingId;
      }

      id = R.id.buttonSelect2;
      CMSelectButton buttonSelect2 = rootView.findViewById(id);
      if (buttonSelect2 == null) {
        break missingId;
      }

      // Taken from the argument itself instead of searched, which throws ClassCastException if the
      // given view is not a LinearLayoutCompat.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.titleText;
      CMTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemPostboxSettingSelectBinding((LinearLayoutCompat) rootView, buttonSelect1,
          buttonSelect2, root, titleText);
    }
    // The id left by the failed lookup becomes a readable resource name in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
