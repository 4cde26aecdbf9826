/*
 * Holds typed references to the sixteen child views of
 * layout_input_domestic_address_for_legal_address: five select buttons, one button, one nested
 * linear layout, five text inputs and four titles. Inflating always ends in bind. bind looks up
 * each child by id in a fixed order, throws a NullPointerException naming the first id it cannot
 * find, and otherwise constructs the binding with the root cast to LinearLayoutCompat. The fields
 * are final and filled only by the private constructor, so callers read views from the binding and
 * never repeat the lookups.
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
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.CMTextView;

public final class LayoutInputDomesticAddressForLegalAddressBinding implements ViewBinding {
  /**
   * The whole inflated tree. It is distinct from layoutDomesticAddress, which is a
   * LinearLayoutCompat nested somewhere inside it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMSelectButton buttonCompanyDate;

  @NonNull
  public final CMSelectButton buttonDomesticCountry;

  @NonNull
  public final CMSelectButton buttonDomesticState;

  @NonNull
  public final CMSelectButton buttonEntityType;

  @NonNull
  public final CMSelectButton buttonFormationState;

  /**
   * The only plain CMButton here; the other buttons in this binding are CMSelectButton.
   */
  @NonNull
  public final CMButton buttonShowDomesticAddress;

  /**
   * A container found by id below the root, not the root itself. Its children, if any, are still
   * searched through rootView, because findViewById descends the whole tree.
   */
  @NonNull
  public final LinearLayoutCompat layoutDomesticAddress;

  @NonNull
  public final CMEditText textInputDomesticAddressLine1;

  @NonNull
  public final CMEditText textInputDomesticAddressLine2;

  @NonNull
  public final CMEditText textInputDomesticCity;

  @NonNull
  public final CMEditText textInputDomesticState;

  @NonNull
  public final CMEditText textInputDomesticZip;

  @NonNull
  public final CMTextView textTitleCompanyDate;

  @NonNull
  public final CMTextView textTitleCompanyDateFormation;

  @NonNull
  public final CMTextView textTitleDomesticState;

  @NonNull
  public final CMTextView textTitleEntityType;

  /**
   * Argument order matches the field order, which is also the lookup order in bind. Adding a view
   * means changing the fields, this signature and the call in bind together.
   */
  private LayoutInputDomesticAddressForLegalAddressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMSelectButton buttonCompanyDate, @NonNull CMSelectButton buttonDomesticCountry,
      @NonNull CMSelectButton buttonDomesticState, @NonNull CMSelectButton buttonEntityType,
      @NonNull CMSelectButton buttonFormationState, @NonNull CMButton buttonShowDomesticAddress,
      @NonNull LinearLayoutCompat layoutDomesticAddress,
      @NonNull CMEditText textInputDomesticAddressLine1,
      @NonNull CMEditText textInputDomesticAddressLine2, @NonNull CMEditText textInputDomesticCity,
      @NonNull CMEditText textInputDomesticState, @NonNull CMEditText textInputDomesticZip,
      @NonNull CMTextView textTitleCompanyDate,
      @NonNull CMTextView textTitleCompanyDateFormation,
      @NonNull CMTextView textTitleDomesticState, @NonNull CMTextView textTitleEntityType) {
    this.rootView = rootView;
    this.buttonCompanyDate = buttonCompanyDate;
    this.buttonDomesticCountry = buttonDomesticCountry;
    this.buttonDomesticState = buttonDomesticState;
    this.buttonEntityType = buttonEntityType;
    this.buttonFormationState = buttonFormationState;
    this.buttonShowDomesticAddress = buttonShowDomesticAddress;
    this.layoutDomesticAddress = layoutDomesticAddress;
    this.textInputDomesticAddressLine1 = textInputDomesticAddressLine1;
    this.textInputDomesticAddressLine2 = textInputDomesticAddressLine2;
    this.textInputDomesticCity = textInputDomesticCity;
    this.textInputDomesticState = textInputDomesticState;
    this.textInputDomesticZip = textInputDomesticZip;
    this.textTitleCompanyDate = textTitleCompanyDate;
    this.textTitleCompanyDateFormation = textTitleCompanyDateFormation;
    this.textTitleDomesticState = textTitleDomesticState;
    this.textTitleEntityType = textTitleEntityType;
  }

  /**
   * Returns the root captured at bind time, typed as LinearLayoutCompat rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputDomesticAddressForLegalAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent, so XML layout attributes on the root get no
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputDomesticAddressForLegalAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the parent is used only to build
    // LayoutParams. The view joins parent through addView below only if attachToParent is true,
    // which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_input_domestic_address_for_legal_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path used for an already-inflated view, so both entry points share one set of
    // checks.
    return bind(root);
  }

  @NonNull
  public static LayoutInputDomesticAddressForLegalAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before calling findViewById, so a break always leaves id pointing at
    // the view just found missing. For example, if only textTitleEntityType is absent, fifteen
    // lookups succeed, the sixteenth breaks, and the exception text carries that id's resource
    // name.
    missingId: {
      id = R.id.buttonCompanyDate;
      CMSelectButton buttonCompanyDate = rootView.findViewById(id);
      if (buttonCompanyDate == null) {
        break missingId;
      }

      id = R.id.buttonDomesticCountry;
      CMSelectButton buttonDomesticCountry = rootView.findViewById(id);
      if (buttonDomesticCountry == null) {
        break missingId;
      }

      id = R.id.buttonDomesticState;
      CMSelectButton buttonDomesticState = rootView.findViewById(id);
      if (buttonDomesticState == null) {
        break missingId;
      }

      id = R.id.buttonEntityType;
      CMSelectButton buttonEntityType = rootView.findViewById(id);
      if (buttonEntityType == null) {
        break missingId;
      }

      id = R.id.buttonFormationState;
      CMSelectButton buttonFormationState = rootView.findViewById(id);
      if (buttonFormationState == null) {
        break missingId;
      }

      // A view that exists but has a different class under this id causes a ClassCastException at
      // assignment, not the missing-view exception.
      id = R.id.buttonShowDomesticAddress;
      CMButton buttonShowDomesticAddress = rootView.findViewById(id);
      if (buttonShowDomesticAddress == null) {
        break missingId;
      }

      id = R.id.layoutDomesticAddress;
      LinearLayoutCompat layoutDomesticAddress = rootView.findViewById(id);
      if (layoutDomesticAddress == null) {
        break missingId;
      }

      id = R.id.textInputDomesticAddressLine1;
      CMEditText textInputDomesticAddressLine1 = rootView.findViewById(id);
      if (textInputDomesticAddressLine1 == null) {
        break missingId;
      }

      id = R.id.textInputDomesticAddressLine2;
      CMEditText textInputDomesticAddressLine2 = rootView.findViewById(id);
      if (textInputDomesticAddressLine2 == null) {
        break missingId;
      }

      id = R.id.textInputDomesticCity;
      CMEditText textInputDomesticCity = rootView.findViewById(id);
      if (textInputDomesticCity == null) {
        break missingId;
      }

      id = R.id.textInputDomesticState;
      CMEditText textInputDomesticState = rootView.findViewById(id);
      if (textInputDomesticState == null) {
        break missingId;
      }

      id = R.id.textInputDomesticZip;
      CMEditText textInputDomesticZip = rootView.findViewById(id);
      if (textInputDomesticZip == null) {
        break missingId;
      }

      id = R.id.textTitleCompanyDate;
      CMTextView textTitleCompanyDate = rootView.findViewById(id);
      if (textTitleCompanyDate == null) {
        break missingId;
      }

      id = R.id.textTitleCompanyDateFormation;
      CMTextView textTitleCompanyDateFormation = rootView.findViewById(id);
      if (textTitleCompanyDateFormation == null) {
        break missingId;
      }

      id = R.id.textTitleDomesticState;
      CMTextView textTitleDomesticState = rootView.findViewById(id);
      if (textTitleDomesticState == null) {
        break missingId;
      }

      id = R.id.textTitleEntityType;
      CMTextView textTitleEntityType = rootView.findViewById(id);
      if (textTitleEntityType == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups succeed. If rootView is not a LinearLayoutCompat, the
      // cast throws ClassCastException here.
      return new LayoutInputDomesticAddressForLegalAddressBinding((LinearLayoutCompat) rootView,
          buttonCompanyDate, buttonDomesticCountry, buttonDomesticState, buttonEntityType,
          buttonFormationState, buttonShowDomesticAddress, layoutDomesticAddress,
          textInputDomesticAddressLine1, textInputDomesticAddressLine2, textInputDomesticCity,
          textInputDomesticState, textInputDomesticZip, textTitleCompanyDate,
          textTitleCompanyDateFormation, textTitleDomesticState, textTitleEntityType);
    }
    // Reached only through a break, with id set by the failed step. The resource name makes the
    // message readable, such as one ending in id/buttonEntityType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
