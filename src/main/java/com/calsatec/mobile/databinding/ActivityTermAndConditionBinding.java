/*
 * Binds the terms-and-conditions screen to a LinearLayoutCompat root. It exposes a privacy button,
 * an effective-date label, an ObservableWebView and the toolbar binding as final fields. inflate
 * builds the tree from activity_term_and_condition and hands it to bind. bind finds the four
 * children in order and throws, naming the first one that is absent.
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
import com.calsatec.mobile.views.ObservableWebView;

/**
 * Class that binds the <code>activity_term_and_condition</code> layout file.
 */
public final class ActivityTermAndConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton privacyButton;

  @NonNull
  public final TextView textEffectiveDate;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Typed as ObservableWebView, so the cast in bind fails if the layout declares a plain WebView
   * under this ID.
   */
  @NonNull
  public final ObservableWebView webView;

  private ActivityTermAndConditionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton privacyButton, @NonNull TextView textEffectiveDate,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout, @NonNull ObservableWebView webView) {
    this.rootView = rootView;
    this.privacyButton = privacyButton;
    this.textEffectiveDate = textEffectiveDate;
    this.toolbarLayout = toolbarLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermAndConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermAndConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is left to addView, so the
    // returned root is the inflated view in both cases. Passing a null parent with attachToParent
    // true makes addView throw.
    View root = inflater.inflate(R.layout.activity_term_and_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermAndConditionBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is privacy button, date text, toolbar, then web view; the first null decides
    // which ID the exception reports.
    missingId: {
      id = R.id.privacyButton;
      CMButton privacyButton = (CMButton) rootView.findViewById(id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.textEffectiveDate;
      TextView textEffectiveDate = (TextView) rootView.findViewById(id);
      if (textEffectiveDate == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar binding is built before the web view is checked. If webView is missing, the
      // nested bind still runs, and its result is dropped when the exception is thrown.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      id = R.id.webView;
      ObservableWebView webView = (ObservableWebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if bind was given a root that is not a
      // LinearLayoutCompat.
      return new ActivityTermAndConditionBinding((LinearLayoutCompat) rootView, privacyButton,
          textEffectiveDate, binding_toolbarLayout, webView);
    }
    // id holds the last ID assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
