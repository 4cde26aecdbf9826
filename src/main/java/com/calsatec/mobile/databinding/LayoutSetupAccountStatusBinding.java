/*
 * Binds the account setup status layout, whose root is a SetupProcessView, to typed references for
 * a close text, a recheck button, a list, a header text and a message text. The inflate overloads
 * create the tree, optionally add it to a parent, and pass it to bind. bind checks the five
 * children in a fixed order. The first missing one becomes a NullPointerException carrying its
 * resource name; once all are found the root is cast and the instance is built.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.SetupProcessView;

public final class LayoutSetupAccountStatusBinding implements ViewBinding {
  @NonNull
  private final SetupProcessView rootView;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final CMButton buttonRecheck;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView statusHeaderText;

  @NonNull
  public final TextView textMessage;

  /**
   * Private, so instances exist only through bind, which passes all five children already checked
   * as non-null.
   */
  private LayoutSetupAccountStatusBinding(@NonNull SetupProcessView rootView,
      @NonNull TextView buttonClose, @NonNull CMButton buttonRecheck, @NonNull ListView listView,
      @NonNull TextView statusHeaderText, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonRecheck = buttonRecheck;
    this.listView = listView;
    this.statusHeaderText = statusHeaderText;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public SetupProcessView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetupAccountStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetupAccountStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root correct layout params without
    // adding it. The explicit addView below then needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_setup_account_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetupAccountStatusBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named.
    int id;
    // Each step sets id before its lookup, so the first absent view decides the message. For
    // example, if buttonRecheck is missing, id still holds R.id.buttonRecheck when the break jumps
    // out, and the later lookups are skipped.
    missingId: {
      id = R.id.buttonClose;
      TextView buttonClose = rootView.findViewById(R.id.buttonClose);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonRecheck;
      CMButton buttonRecheck = rootView.findViewById(R.id.buttonRecheck);
      if (buttonRecheck == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(R.id.listView);
      if (listView == null) {
        break missingId;
      }

      id = R.id.statusHeaderText;
      TextView statusHeaderText = rootView.findViewById(R.id.statusHeaderText);
      if (statusHeaderText == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = rootView.findViewById(R.id.textMessage);
      if (textMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a SetupProcessView.
      return new LayoutSetupAccountStatusBinding((SetupProcessView) rootView, buttonClose,
          buttonRecheck, listView, statusHeaderText, textMessage);
    }
    // getResourceName converts the stored int id into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
