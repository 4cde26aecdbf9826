/*
 * Binds the postbox settings layout, whose root is a PostboxSettingsView, to typed references for
 * its list, postbox selector, two payment texts and a time trigger text. The inflate overloads
 * create the view tree, and bind resolves the five children by id in a fixed order. A missing
 * child stops the lookup and becomes a NullPointerException that names its resource. When all five
 * are found, the private constructor stores them together with the cast root.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMSelectLayout;
import com.calsatec.mobile.views.CMTextView;
import com.calsatec.mobile.views.PostboxSettingsView;

public final class LayoutPostboxSettingsBinding implements ViewBinding {
  @NonNull
  private final PostboxSettingsView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CMSelectLayout selectPostboxView;

  @NonNull
  public final TextView textMessageNextPayment;

  @NonNull
  public final TextView textNotePayment;

  @NonNull
  public final CMTextView timeTriggerText;

  /**
   * Private, so every instance comes from bind with all five children non-null.
   */
  private LayoutPostboxSettingsBinding(@NonNull PostboxSettingsView rootView,
      @NonNull RecyclerView recyclerView, @NonNull CMSelectLayout selectPostboxView,
      @NonNull TextView textMessageNextPayment, @NonNull TextView textNotePayment,
      @NonNull CMTextView timeTriggerText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.selectPostboxView = selectPostboxView;
    this.textMessageNextPayment = textMessageNextPayment;
    this.textNotePayment = textNotePayment;
    this.timeTriggerText = timeTriggerText;
  }

  @Override
  @NonNull
  public PostboxSettingsView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostboxSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostboxSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and does not attach the view. attachToParent
    // then adds the view itself, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_postbox_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostboxSettingsBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named.
    int id;
    // Before each lookup the code stores that view's id, so a break leaves id pointing at the
    // missing view. Lookups run in field order: if both recyclerView and timeTriggerText are
    // absent, only recyclerView is reported.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectPostboxView;
      CMSelectLayout selectPostboxView = rootView.findViewById(R.id.selectPostboxView);
      if (selectPostboxView == null) {
        break missingId;
      }

      id = R.id.textMessageNextPayment;
      TextView textMessageNextPayment = rootView.findViewById(R.id.textMessageNextPayment);
      if (textMessageNextPayment == null) {
        break missingId;
      }

      id = R.id.textNotePayment;
      TextView textNotePayment = rootView.findViewById(R.id.textNotePayment);
      if (textNotePayment == null) {
        break missingId;
      }

      id = R.id.timeTriggerText;
      CMTextView timeTriggerText = rootView.findViewById(R.id.timeTriggerText);
      if (timeTriggerText == null) {
        break missingId;
      }

      // The root must really be a PostboxSettingsView, otherwise this cast throws
      // ClassCastException after every lookup has already succeeded.
      return new LayoutPostboxSettingsBinding((PostboxSettingsView) rootView, recyclerView,
          selectPostboxView, textMessageNextPayment, textNotePayment, timeTriggerText);
    }
    // getResourceName turns the numeric id into its package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
