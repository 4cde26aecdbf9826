/*
 * Holds typed references to the twelve child views of
 * layout_input_correspondance_address_for_legal_address and to its top view. Either inflate
 * overload builds the layout and passes its top view to bind. bind finds each required child by
 * id, throws at the first one that is absent, and otherwise constructs the instance with the root
 * cast to InputCorrespondaceAddressLayout. Every reference is final and set once, so an instance
 * stays tied to the one view tree it was bound from.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.CMTextView;
import com.calsatec.mobile.views.InputCorrespondaceAddressLayout;

public final class LayoutInputCorrespondanceAddressForLegalAddressBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts the given view to this type, so a root of any other class
   * fails with ClassCastException before an instance exists.
   */
  @NonNull
  private final InputCorrespondaceAddressLayout rootView;

  /**
   * Each public field is a child found by id somewhere under rootView. None can be null after
   * construction, because bind never calls the constructor while a lookup is still missing.
   */
  @NonNull
  public final CMSelectButton buttonCountry;

  @NonNull
  public final CMSelectButton buttonState;

  @NonNull
  public final CMEditText textInputAddressLine1;

  @NonNull
  public final CMEditText textInputAddressLine2;

  @NonNull
  public final CMEditText textInputCity;

  @NonNull
  public final CMEditText textInputEmail;

  @NonNull
  public final CMEditText textInputFirstName;

  @NonNull
  public final CMEditText textInputLastName;

  @NonNull
  public final CMEditText textInputPhone;

  @NonNull
  public final CMEditText textInputState;

  @NonNull
  public final CMEditText textInputZip;

  @NonNull
  public final CMTextView textTitleCorrespondaceAddress;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private LayoutInputCorrespondanceAddressForLegalAddressBinding(
      @NonNull InputCorrespondaceAddressLayout rootView, @NonNull CMSelectButton buttonCountry,
      @NonNull CMSelectButton buttonState, @NonNull CMEditText textInputAddressLine1,
      @NonNull CMEditText textInputAddressLine2, @NonNull CMEditText textInputCity,
      @NonNull CMEditText textInputEmail, @NonNull CMEditText textInputFirstName,
      @NonNull CMEditText textInputLastName, @NonNull CMEditText textInputPhone,
      @NonNull CMEditText textInputState, @NonNull CMEditText textInputZip,
      @NonNull CMTextView textTitleCorrespondaceAddress) {
    this.rootView = rootView;
    this.buttonCountry = buttonCountry;
    this.buttonState = buttonState;
    this.textInputAddressLine1 = textInputAddressLine1;
    this.textInputAddressLine2 = textInputAddressLine2;
    this.textInputCity = textInputCity;
    this.textInputEmail = textInputEmail;
    this.textInputFirstName = textInputFirstName;
    this.textInputLastName = textInputLastName;
    this.textInputPhone = textInputPhone;
    this.textInputState = textInputState;
    this.textInputZip = textInputZip;
    this.textTitleCorrespondaceAddress = textTitleCorrespondaceAddress;
  }

  /**
   * Returns the same root object on every call, typed as the custom layout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public InputCorrespondaceAddressLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputCorrespondanceAddressForLegalAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build the root's LayoutParams from, so layout
    // attributes set on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputCorrespondanceAddressForLegalAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot false still lets the inflater build LayoutParams
    // suited to parent, but the view is not added. Adding happens below only when requested, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_input_correspondance_address_for_legal_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding always runs on the freshly inflated root, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static LayoutInputCorrespondanceAddressForLegalAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id looked up last, so after a break it names the missing view. Lookups
    // run in field order and only the first absence is reported. For example, if every view but
    // textInputZip exists, the ten earlier lookups pass, id is R.id.textInputZip at the break, and
    // the message names that id.
    missingId: {
      id = R.id.buttonCountry;
      CMSelectButton buttonCountry = rootView.findViewById(id);
      if (buttonCountry == null) {
        break missingId;
      }

      id = R.id.buttonState;
      CMSelectButton buttonState = rootView.findViewById(id);
      if (buttonState == null) {
        break missingId;
      }

      id = R.id.textInputAddressLine1;
      CMEditText textInputAddressLine1 = rootView.findViewById(id);
      if (textInputAddressLine1 == null) {
        break missingId;
      }

      id = R.id.textInputAddressLine2;
      CMEditText textInputAddressLine2 = rootView.findViewById(id);
      if (textInputAddressLine2 == null) {
        break missingId;
      }

      id = R.id.textInputCity;
      CMEditText textInputCity = rootView.findViewById(id);
      if (textInputCity == null) {
        break missingId;
      }

      id = R.id.textInputEmail;
      CMEditText textInputEmail = rootView.findViewById(id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.textInputFirstName;
      CMEditText textInputFirstName = rootView.findViewById(id);
      if (textInputFirstName == null) {
        break missingId;
      }

      id = R.id.textInputLastName;
      CMEditText textInputLastName = rootView.findViewById(id);
      if (textInputLastName == null) {
        break missingId;
      }

      id = R.id.textInputPhone;
      CMEditText textInputPhone = rootView.findViewById(id);
      if (textInputPhone == null) {
        break missingId;
      }

      id = R.id.textInputState;
      CMEditText textInputState = rootView.findViewById(id);
      if (textInputState == null) {
        break missingId;
      }

      id = R.id.textInputZip;
      CMEditText textInputZip = rootView.findViewById(id);
      if (textInputZip == null) {
        break missingId;
      }

      id = R.id.textTitleCorrespondaceAddress;
      CMTextView textTitleCorrespondaceAddress = rootView.findViewById(id);
      if (textTitleCorrespondaceAddress == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view. The root cast here is where a root of
      // the wrong class fails.
      return new LayoutInputCorrespondanceAddressForLegalAddressBinding((InputCorrespondaceAddressLayout) rootView,
          buttonCountry, buttonState, textInputAddressLine1, textInputAddressLine2, textInputCity,
          textInputEmail, textInputFirstName, textInputLastName, textInputPhone, textInputState,
          textInputZip, textTitleCorrespondaceAddress);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, such as one
    // ending in id/buttonState. It throws Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
