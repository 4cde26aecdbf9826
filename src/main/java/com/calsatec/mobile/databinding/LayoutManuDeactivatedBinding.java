/*
 * Holds typed references to the five required views of the layout_manu_deactivated layout, which
 * has a button and four text views under a RelativeLayout root. inflate builds the tree and passes
 * its root to bind. bind looks up each child by ID and, only when all are present, calls the
 * private constructor to store them in final fields. A missing child stops binding with a
 * NullPointerException that names the absent ID.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;

public final class LayoutManuDeactivatedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CMButton buttonRecheckDeactivated;

  @NonNull
  public final TextView messageText1;

  @NonNull
  public final TextView messageText2;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView supportText;

  /**
   * Private, so instances come only from bind, and every field is non-null and set once.
   */
  private LayoutManuDeactivatedBinding(@NonNull RelativeLayout rootView,
      @NonNull CMButton buttonRecheckDeactivated, @NonNull TextView messageText1,
      @NonNull TextView messageText2, @NonNull TextView numberText,
      @NonNull TextView supportText) {
    this.rootView = rootView;
    this.buttonRecheckDeactivated = buttonRecheckDeactivated;
    this.messageText1 = messageText1;
    this.messageText2 = messageText2;
    this.numberText = numberText;
    this.supportText = supportText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManuDeactivatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutManuDeactivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root itself comes back. Attaching is a separate addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_manu_deactivated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManuDeactivatedBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block.
    int id;
    // id tracks the latest lookup. If messageText2 and supportText are both missing, the block
    // exits at messageText2 and only that name appears in the exception.
    missingId: {
      id = R.id.buttonRecheckDeactivated;
      CMButton buttonRecheckDeactivated = rootView.findViewById(id);
      if (buttonRecheckDeactivated == null) {
        break missingId;
      }

      id = R.id.messageText1;
      TextView messageText1 = rootView.findViewById(id);
      if (messageText1 == null) {
        break missingId;
      }

      id = R.id.messageText2;
      TextView messageText2 = rootView.findViewById(id);
      if (messageText2 == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = rootView.findViewById(id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.supportText;
      TextView supportText = rootView.findViewById(id);
      if (supportText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException even
      // though every child was found.
      return new LayoutManuDeactivatedBinding((RelativeLayout) rootView,
          buttonRecheckDeactivated, messageText1, messageText2, numberText, supportText);
    }
    // Only reachable through a break, so id is the first required view that findViewById did not
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
