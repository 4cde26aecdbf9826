/*
 * Binds the item_dashboard_messages layout, which has a LinearLayoutCompat root, to its date and
 * message TextViews. bind checks textDate, then textMessage, and throws a NullPointerException
 * naming the first one missing.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;

public final class ItemDashboardMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textMessage;

  private ItemDashboardMessagesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView textDate, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.textDate = textDate;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a given parent only supplies layout params. Passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_dashboard_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardMessagesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.textDate;
      TextView textDate = rootView.findViewById(id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing id is reported ahead of a
      // wrong root type.
      return new ItemDashboardMessagesBinding((LinearLayoutCompat) rootView, textDate, textMessage);
    }
    // If textDate is found but textMessage is not, id is R.id.textMessage here and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
