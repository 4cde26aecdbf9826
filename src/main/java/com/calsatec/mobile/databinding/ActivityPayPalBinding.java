/*
 * Binds the PayPal screen: a LinearLayoutCompat root with eighteen required children. These
 * include custom item views, two currency selectors, a currency amount input, several text views,
 * and a toolbar bound through LayoutToolbarDefaultBinding. inflate creates the layout without
 * attaching it and hands the root to bind. bind resolves every child by id in the same order as
 * the fields, then passes all of them to the private constructor in one call. Because one missing
 * child aborts the whole binding, the layout must define every id looked up in bind. Adding a view
 * means adding a field, a constructor parameter, an assignment and a lookup together.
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
import com.calsatec.mobile.views.CMCurrencyEditText;
import com.calsatec.mobile.views.CMItemView;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.CMTextView;

public final class ActivityPayPalBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A separate container from contentLayout. Both are found anywhere under the root, not only
   * among its direct children.
   */
  @NonNull
  public final LinearLayoutCompat balanceLayout;

  @NonNull
  public final CMItemView balanceMonthView;

  @NonNull
  public final CMButton buttonPayPalBalance;

  @NonNull
  public final CMButton buttonPayPalDeposit;

  @NonNull
  public final CMSelectButton buttonSelectBalanceCcy;

  @NonNull
  public final CMSelectButton buttonSelectDepositCcy;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  /**
   * A nested toolbar binding whose root is the view with id header.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding header;

  @NonNull
  public final CMItemView openBalanceView;

  @NonNull
  public final CMTextView textHeaderBalance;

  @NonNull
  public final CMTextView textHeaderDepositPayment;

  /**
   * Typed as CMCurrencyEditText, so the view with this id must be that class or a subclass of it.
   */
  @NonNull
  public final CMCurrencyEditText textInputDeposit;

  @NonNull
  public final TextView textOtherBalCcy;

  @NonNull
  public final TextView textOtherDepositCcy;

  @NonNull
  public final TextView textPayPalNote;

  @NonNull
  public final TextView textTitleShowOtherCcy1;

  @NonNull
  public final TextView textTitleShowOtherCcy2;

  @NonNull
  public final CMItemView totalView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, such as the two CMSelectButton and three CMItemView values.
   * Swapping arguments of the same type would compile but wire up the wrong views.
   */
  private ActivityPayPalBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat balanceLayout, @NonNull CMItemView balanceMonthView,
      @NonNull CMButton buttonPayPalBalance, @NonNull CMButton buttonPayPalDeposit,
      @NonNull CMSelectButton buttonSelectBalanceCcy,
      @NonNull CMSelectButton buttonSelectDepositCcy, @NonNull LinearLayoutCompat contentLayout,
      @NonNull LayoutToolbarDefaultBinding header, @NonNull CMItemView openBalanceView,
      @NonNull CMTextView textHeaderBalance, @NonNull CMTextView textHeaderDepositPayment,
      @NonNull CMCurrencyEditText textInputDeposit, @NonNull TextView textOtherBalCcy,
      @NonNull TextView textOtherDepositCcy, @NonNull TextView textPayPalNote,
      @NonNull TextView textTitleShowOtherCcy1, @NonNull TextView textTitleShowOtherCcy2,
      @NonNull CMItemView totalView) {
    this.rootView = rootView;
    this.balanceLayout = balanceLayout;
    this.balanceMonthView = balanceMonthView;
    this.buttonPayPalBalance = buttonPayPalBalance;
    this.buttonPayPalDeposit = buttonPayPalDeposit;
    this.buttonSelectBalanceCcy = buttonSelectBalanceCcy;
    this.buttonSelectDepositCcy = buttonSelectDepositCcy;
    this.contentLayout = contentLayout;
    this.header = header;
    this.openBalanceView = openBalanceView;
    this.textHeaderBalance = textHeaderBalance;
    this.textHeaderDepositPayment = textHeaderDepositPayment;
    this.textInputDeposit = textInputDeposit;
    this.textOtherBalCcy = textOtherBalCcy;
    this.textOtherDepositCcy = textOtherDepositCcy;
    this.textPayPalNote = textPayPalNote;
    this.textTitleShowOtherCcy1 = textTitleShowOtherCcy1;
    this.textTitleShowOtherCcy2 = textTitleShowOtherCcy2;
    this.totalView = totalView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayPalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout parameters declared on the root in the layout file are not
    // resolved against any container, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayPalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_pay_pal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayPalBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to report its id.
    int id;
    missingId: {
      // The lookup searches the whole tree under rootView, so the child can sit at any depth,
      // including inside contentLayout.
      id = R.id.balanceLayout;
      LinearLayoutCompat balanceLayout = rootView.findViewById(id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balanceMonthView;
      CMItemView balanceMonthView = rootView.findViewById(id);
      if (balanceMonthView == null) {
        break missingId;
      }

      id = R.id.buttonPayPalBalance;
      CMButton buttonPayPalBalance = rootView.findViewById(id);
      if (buttonPayPalBalance == null) {
        break missingId;
      }

      id = R.id.buttonPayPalDeposit;
      CMButton buttonPayPalDeposit = rootView.findViewById(id);
      if (buttonPayPalDeposit == null) {
        break missingId;
      }

      id = R.id.buttonSelectBalanceCcy;
      CMSelectButton buttonSelectBalanceCcy = rootView.findViewById(id);
      if (buttonSelectBalanceCcy == null) {
        break missingId;
      }

      id = R.id.buttonSelectDepositCcy;
      CMSelectButton buttonSelectDepositCcy = rootView.findViewById(id);
      if (buttonSelectDepositCcy == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayoutCompat contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // Built right after its root view is found. If this nested bind throws, the remaining
      // lookups from openBalanceView onward are never reached, since nothing here catches the
      // exception.
      LayoutToolbarDefaultBinding binding_header = LayoutToolbarDefaultBinding.bind(header);

      id = R.id.openBalanceView;
      CMItemView openBalanceView = rootView.findViewById(id);
      if (openBalanceView == null) {
        break missingId;
      }

      id = R.id.textHeaderBalance;
      CMTextView textHeaderBalance = rootView.findViewById(id);
      if (textHeaderBalance == null) {
        break missingId;
      }

      id = R.id.textHeaderDepositPayment;
      CMTextView textHeaderDepositPayment = rootView.findViewById(id);
      if (textHeaderDepositPayment == null) {
        break missingId;
      }

      // If a view with this id is not a CMCurrencyEditText, a ClassCastException is thrown at this
      // assignment rather than taking the null branch.
      id = R.id.textInputDeposit;
      CMCurrencyEditText textInputDeposit = rootView.findViewById(id);
      if (textInputDeposit == null) {
        break missingId;
      }

      id = R.id.textOtherBalCcy;
      TextView textOtherBalCcy = rootView.findViewById(id);
      if (textOtherBalCcy == null) {
        break missingId;
      }

      id = R.id.textOtherDepositCcy;
      TextView textOtherDepositCcy = rootView.findViewById(id);
      if (textOtherDepositCcy == null) {
        break missingId;
      }

      id = R.id.textPayPalNote;
      TextView textPayPalNote = rootView.findViewById(id);
      if (textPayPalNote == null) {
        break missingId;
      }

      id = R.id.textTitleShowOtherCcy1;
      TextView textTitleShowOtherCcy1 = rootView.findViewById(id);
      if (textTitleShowOtherCcy1 == null) {
        break missingId;
      }

      id = R.id.textTitleShowOtherCcy2;
      TextView textTitleShowOtherCcy2 = rootView.findViewById(id);
      if (textTitleShowOtherCcy2 == null) {
        break missingId;
      }

      id = R.id.totalView;
      CMItemView totalView = rootView.findViewById(id);
      if (totalView == null) {
        break missingId;
      }

      // The root is cast only after all eighteen lookups succeed. A missing child is therefore
      // reported as a NullPointerException even when the root type is also wrong.
      return new ActivityPayPalBinding((LinearLayoutCompat) rootView, balanceLayout,
          balanceMonthView, buttonPayPalBalance, buttonPayPalDeposit, buttonSelectBalanceCcy,
          buttonSelectDepositCcy, contentLayout, binding_header, openBalanceView, textHeaderBalance,
          textHeaderDepositPayment, textInputDeposit, textOtherBalCcy, textOtherDepositCcy,
          textPayPalNote, textTitleShowOtherCcy1, textTitleShowOtherCcy2, totalView);
    }
    // For example, if textPayPalNote is absent, the message ends with
    // com.calsatec.mobile:id/textPayPalNote. The two title views and totalView after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
