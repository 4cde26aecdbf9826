/*
 * Gives typed access to the views of the layout_tender_check layout. The inflate overloads build
 * that layout and pass its root to bind, which finds six child views by ID before the private
 * constructor stores them. The root must be a LinearLayoutCompat and also serves as contentLayout,
 * so getRoot() and contentLayout return the same object. If a child ID is absent, bind throws a
 * NullPointerException naming the first missing one, and no instance is made.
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
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMTextView;

public final class LayoutTenderCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonSubmit;

  /**
   * Set from the root view itself in bind, not found by ID.
   */
  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final CMEditText textInputBankName;

  @NonNull
  public final CMEditText textInputBankNumber;

  @NonNull
  public final CMTextView textMessage1;

  @NonNull
  public final CMTextView textMessage2;

  /**
   * Only bind calls this, after every child lookup has succeeded.
   */
  private LayoutTenderCheckBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonSubmit, @NonNull LinearLayoutCompat contentLayout,
      @NonNull TextView textHeader, @NonNull CMEditText textInputBankName,
      @NonNull CMEditText textInputBankNumber, @NonNull CMTextView textMessage1,
      @NonNull CMTextView textMessage2) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.contentLayout = contentLayout;
    this.textHeader = textHeader;
    this.textInputBankName = textInputBankName;
    this.textInputBankNumber = textInputBankNumber;
    this.textMessage1 = textMessage1;
    this.textMessage2 = textMessage2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTenderCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the view stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTenderCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true; parent here only supplies layout params,
    // and the add below does the attaching, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.layout_tender_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTenderCheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result breaks out with id still set to the view just searched, so the error reports
    // the first missing ID in the order below.
    missingId: {
      id = R.id.buttonSubmit;
      CMButton buttonSubmit = rootView.findViewById(id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-ID error if the root is not a
      // LinearLayoutCompat.
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

      id = R.id.textHeader;
      TextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textInputBankName;
      CMEditText textInputBankName = rootView.findViewById(id);
      if (textInputBankName == null) {
        break missingId;
      }

      id = R.id.textInputBankNumber;
      CMEditText textInputBankNumber = rootView.findViewById(id);
      if (textInputBankNumber == null) {
        break missingId;
      }

      id = R.id.textMessage1;
      CMTextView textMessage1 = rootView.findViewById(id);
      if (textMessage1 == null) {
        break missingId;
      }

      id = R.id.textMessage2;
      CMTextView textMessage2 = rootView.findViewById(id);
      if (textMessage2 == null) {
        break missingId;
      }

      return new LayoutTenderCheckBinding((LinearLayoutCompat) rootView, buttonSubmit,
          contentLayout, textHeader, textInputBankName, textInputBankNumber, textMessage1,
          textMessage2);
    }
    // Converts the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
