/*
 * Binds the address entry form whose root is an InputAddressView: a country select button, seven
 * CMEditText inputs and a note text. Inflate builds layout_input_address and passes the root to
 * bind, which resolves all nine views by ID in a fixed order. Only when every lookup succeeds does
 * the private constructor store them in final fields. The first missing ID instead aborts with an
 * exception naming it.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.InputAddressView;

public final class LayoutInputAddressBinding implements ViewBinding {
  /**
   * Typed as InputAddressView so that getRoot returns the custom view without a cast at the call
   * site.
   */
  @NonNull
  private final InputAddressView rootView;

  @NonNull
  public final CMSelectButton buttonCountry;

  @NonNull
  public final CMEditText textInputCity;

  @NonNull
  public final CMEditText textInputCompanyName;

  @NonNull
  public final CMEditText textInputName;

  @NonNull
  public final CMEditText textInputPhone;

  @NonNull
  public final CMEditText textInputPostCode;

  @NonNull
  public final CMEditText textInputRegion;

  @NonNull
  public final CMEditText textInputStreet;

  @NonNull
  public final TextView textNoteMessage;

  private LayoutInputAddressBinding(@NonNull InputAddressView rootView,
      @NonNull CMSelectButton buttonCountry, @NonNull CMEditText textInputCity,
      @NonNull CMEditText textInputCompanyName, @NonNull CMEditText textInputName,
      @NonNull CMEditText textInputPhone, @NonNull CMEditText textInputPostCode,
      @NonNull CMEditText textInputRegion, @NonNull CMEditText textInputStreet,
      @NonNull TextView textNoteMessage) {
    this.rootView = rootView;
    this.buttonCountry = buttonCountry;
    this.textInputCity = textInputCity;
    this.textInputCompanyName = textInputCompanyName;
    this.textInputName = textInputName;
    this.textInputPhone = textInputPhone;
    this.textInputPostCode = textInputPostCode;
    this.textInputRegion = textInputRegion;
    this.textInputStreet = textInputStreet;
    this.textNoteMessage = textNoteMessage;
  }

  @Override
  @NonNull
  public InputAddressView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root for bind, and the optional parent
    // only supplies layout parameters. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_input_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputAddressBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Each null result breaks here to the throw. For example, a layout lacking textInputPhone
    // stops at the fifth lookup, and textInputPostCode and the later IDs are never checked.
    missingId: {
      id = R.id.buttonCountry;
      CMSelectButton buttonCountry = rootView.findViewById(id);
      if (buttonCountry == null) {
        break missingId;
      }

      id = R.id.textInputCity;
      CMEditText textInputCity = rootView.findViewById(id);
      if (textInputCity == null) {
        break missingId;
      }

      id = R.id.textInputCompanyName;
      CMEditText textInputCompanyName = rootView.findViewById(id);
      if (textInputCompanyName == null) {
        break missingId;
      }

      id = R.id.textInputName;
      CMEditText textInputName = rootView.findViewById(id);
      if (textInputName == null) {
        break missingId;
      }

      id = R.id.textInputPhone;
      CMEditText textInputPhone = rootView.findViewById(id);
      if (textInputPhone == null) {
        break missingId;
      }

      id = R.id.textInputPostCode;
      CMEditText textInputPostCode = rootView.findViewById(id);
      if (textInputPostCode == null) {
        break missingId;
      }

      id = R.id.textInputRegion;
      CMEditText textInputRegion = rootView.findViewById(id);
      if (textInputRegion == null) {
        break missingId;
      }

      id = R.id.textInputStreet;
      CMEditText textInputStreet = rootView.findViewById(id);
      if (textInputStreet == null) {
        break missingId;
      }

      id = R.id.textNoteMessage;
      TextView textNoteMessage = rootView.findViewById(id);
      if (textNoteMessage == null) {
        break missingId;
      }

      // The cast requires the root to be an InputAddressView and throws ClassCastException
      // otherwise.
      return new LayoutInputAddressBinding((InputAddressView) rootView, buttonCountry, textInputCity,
          textInputCompanyName, textInputName, textInputPhone, textInputPostCode, textInputRegion,
          textInputStreet, textNoteMessage);
    }
    // getResourceName converts the failed ID to its resource name, so the message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
