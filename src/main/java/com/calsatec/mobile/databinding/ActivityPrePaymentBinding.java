/*
 * Wraps the pre-payment screen's view tree, built from R.layout.activity_pre_payment, with typed
 * final references to its required children and a nested binding for the toolbar. Callers create
 * it through inflate, which builds the tree and delegates to bind, or they call bind directly on a
 * tree that already exists. bind checks the children in a fixed order and throws on the first one
 * that is absent, so it never returns a partly filled binding.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMSelectButton;

public final class ActivityPrePaymentBinding implements ViewBinding {
  /**
   * This is the root view. It is exposed only through getRoot, which returns this same instance on
   * every call.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMSelectButton btnSelectCreditCard;

  @NonNull
  public final CMButton makePaymenButton;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView titleBalanceText;

  @NonNull
  public final TextView titleSelectPaymentText;

  @NonNull
  public final TextView titleShowCcyText;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityPrePaymentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMSelectButton btnSelectCreditCard, @NonNull CMButton makePaymenButton,
      @NonNull TextView noteText, @NonNull RecyclerView recyclerView, @NonNull TextView textHeader,
      @NonNull TextView titleBalanceText, @NonNull TextView titleSelectPaymentText,
      @NonNull TextView titleShowCcyText, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.btnSelectCreditCard = btnSelectCreditCard;
    this.makePaymenButton = makePaymenButton;
    this.noteText = noteText;
    this.recyclerView = recyclerView;
    this.textHeader = textHeader;
    this.titleBalanceText = titleBalanceText;
    this.titleSelectPaymentText = titleSelectPaymentText;
    this.titleShowCcyText = titleShowCcyText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the result is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the inflater returns the layout's own root rather than the
    // parent, and bind receives that root.
    View root = inflater.inflate(R.layout.activity_pre_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrePaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSelectCreditCard;
      // findViewById is typed by the assignment, so a view with this id but an incompatible class
      // causes a ClassCastException here rather than a null.
      CMSelectButton btnSelectCreditCard = rootView.findViewById(id);
      if (btnSelectCreditCard == null) {
        break missingId;
      }

      id = R.id.makePaymenButton;
      CMButton makePaymenButton = rootView.findViewById(id);
      if (makePaymenButton == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.titleBalanceText;
      TextView titleBalanceText = rootView.findViewById(id);
      if (titleBalanceText == null) {
        break missingId;
      }

      id = R.id.titleSelectPaymentText;
      TextView titleSelectPaymentText = rootView.findViewById(id);
      if (titleSelectPaymentText == null) {
        break missingId;
      }

      id = R.id.titleShowCcyText;
      TextView titleShowCcyText = rootView.findViewById(id);
      if (titleShowCcyText == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // LayoutToolbarDefaultBinding.bind resolves the toolbar's children, and its result takes the
      // place of the raw view in the constructor call below.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The root is cast only here, after every child has been found, so a root of the wrong type
      // is reported only after all child checks pass.
      return new ActivityPrePaymentBinding((LinearLayoutCompat) rootView, btnSelectCreditCard,
          makePaymenButton, noteText, recyclerView, textHeader, titleBalanceText,
          titleSelectPaymentText, titleShowCcyText, binding_toolbarLayout);
    }
    // If the first eight lookups succeed and titleShowCcyText is missing, id still equals
    // R.id.titleShowCcyText, and the thrown NullPointerException carries that entry's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
