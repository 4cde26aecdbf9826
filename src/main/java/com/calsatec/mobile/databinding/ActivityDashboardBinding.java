/*
 * Ties the activity_dashboard layout to ten typed child views and a nested toolbar binding. An
 * inflate overload creates the tree, and bind then resolves each view by ID in declaration order.
 * Nothing is built if any view is missing, so a caller holding an instance can use every field
 * without null checks. getRoot hands back the LinearLayoutCompat at the top of the tree.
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
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMItemView;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.CMSelectLayout;
import com.calsatec.mobile.views.CMTextView;

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * One of three CMItemView fields, together with accountIdView and emailView; each is told apart
   * only by its ID.
   */
  @NonNull
  public final CMItemView accountBalanceView;

  @NonNull
  public final CMItemView accountIdView;

  /**
   * One of two CMSelectButton fields; the other is buttonSelectProduct.
   */
  @NonNull
  public final CMSelectButton buttonSelectCountry;

  @NonNull
  public final CMSelectButton buttonSelectProduct;

  @NonNull
  public final CMItemView emailView;

  @NonNull
  public final CMSelectLayout languageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CMTextView textGeneralHeader;

  @NonNull
  public final CMEditText textInputSearch;

  @NonNull
  public final TextView textViewMessages;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Argument order must line up exactly with the call in bind: three CMItemView and two
   * CMSelectButton parameters share types, so a swapped pair would compile yet wire the wrong
   * views.
   */
  private ActivityDashboardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMItemView accountBalanceView, @NonNull CMItemView accountIdView,
      @NonNull CMSelectButton buttonSelectCountry, @NonNull CMSelectButton buttonSelectProduct,
      @NonNull CMItemView emailView, @NonNull CMSelectLayout languageView,
      @NonNull RecyclerView recyclerView, @NonNull CMTextView textGeneralHeader,
      @NonNull CMEditText textInputSearch, @NonNull TextView textViewMessages,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.accountBalanceView = accountBalanceView;
    this.accountIdView = accountIdView;
    this.buttonSelectCountry = buttonSelectCountry;
    this.buttonSelectProduct = buttonSelectProduct;
    this.emailView = emailView;
    this.languageView = languageView;
    this.recyclerView = recyclerView;
    this.textGeneralHeader = textGeneralHeader;
    this.textInputSearch = textInputSearch;
    this.textViewMessages = textViewMessages;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so that it returns the layout root rather than the
    // container, which bind requires.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    // Eleven sequential lookups; the first null jumps past the constructor call, so no partially
    // filled binding can exist.
    missingId: {
      id = R.id.accountBalanceView;
      CMItemView accountBalanceView = rootView.findViewById(id);
      if (accountBalanceView == null) {
        break missingId;
      }

      id = R.id.accountIdView;
      CMItemView accountIdView = rootView.findViewById(id);
      if (accountIdView == null) {
        break missingId;
      }

      id = R.id.buttonSelectCountry;
      CMSelectButton buttonSelectCountry = rootView.findViewById(id);
      if (buttonSelectCountry == null) {
        break missingId;
      }

      id = R.id.buttonSelectProduct;
      CMSelectButton buttonSelectProduct = rootView.findViewById(id);
      if (buttonSelectProduct == null) {
        break missingId;
      }

      id = R.id.emailView;
      CMItemView emailView = rootView.findViewById(id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.languageView;
      CMSelectLayout languageView = rootView.findViewById(id);
      if (languageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view with this ID that is not a RecyclerView fails with ClassCastException at this
      // assignment, not through the missing-view path.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textGeneralHeader;
      // The declared local type decides the cast, so this lookup requires a CMTextView, while
      // textViewMessages below only needs a TextView.
      CMTextView textGeneralHeader = rootView.findViewById(id);
      if (textGeneralHeader == null) {
        break missingId;
      }

      id = R.id.textInputSearch;
      CMEditText textInputSearch = rootView.findViewById(id);
      if (textInputSearch == null) {
        break missingId;
      }

      id = R.id.textViewMessages;
      TextView textViewMessages = rootView.findViewById(id);
      if (textViewMessages == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Any exception from the nested toolbar bind propagates unchanged, since nothing is caught
      // here.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // A root that is not a LinearLayoutCompat throws ClassCastException after all lookups have
      // succeeded.
      return new ActivityDashboardBinding((LinearLayoutCompat) rootView, accountBalanceView,
          accountIdView, buttonSelectCountry, buttonSelectProduct, emailView, languageView,
          recyclerView, textGeneralHeader, textInputSearch, textViewMessages, binding_toolbarLayout);
    }
    // id holds the ID from the step that broke out, so if accountBalanceView and emailView are
    // both missing, the message names only accountBalanceView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
