/*
 * Exposes the postbox form screen's views as typed fields so callers avoid ID lookups. Callers
 * reach an instance through inflate, which creates the layout and optionally attaches it to a
 * parent, or through bind on an existing tree. bind walks the required IDs in a fixed order, stops
 * at the first one not found and throws with its resource name. When all lookups succeed, it wraps
 * the toolbar include in its own binding object. Only then does it call the private constructor.
 * getRoot returns the outer LinearLayoutCompat, and the public fields stay fixed after
 * construction.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;

public final class ActivityPostboxFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonContinue;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TextView buttonPrevious;

  @NonNull
  public final CMSelectButton buttonSelectContractPeriod;

  @NonNull
  public final CMSelectButton buttonSelectLocation;

  @NonNull
  public final CMSelectButton buttonSelectPostboxType;

  @NonNull
  public final RelativeLayout contractTimeLayout;

  /**
   * Looked up under R.id.location_layout, so renaming this field or that ID means editing the
   * lookup in bind by hand.
   */
  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final ViewPager postBoxTypeViewPager;

  @NonNull
  public final LinearLayoutCompat registerLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textHeaderName;

  @NonNull
  public final CMEditText textInputCompanyName;

  @NonNull
  public final CMEditText textInputName;

  @NonNull
  public final CMEditText textInputPostboxName;

  @NonNull
  public final TextView textTitleContractPeriod;

  @NonNull
  public final TextView textTitlePostboxType;

  @NonNull
  public final TextView textTitleSelectPostbox;

  /**
   * Holds the binding returned by LayoutToolbarDefaultBinding.bind for the include, not the
   * include view itself.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Only bind calls this, and only after every lookup succeeded. Arguments are positional: three
   * CMSelectButton, three CMEditText and many TextView parameters sit side by side. Swapping two
   * of the same type still compiles but wires fields to the wrong views.
   */
  private ActivityPostboxFormBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonContinue, @NonNull TextView buttonNext,
      @NonNull TextView buttonPrevious, @NonNull CMSelectButton buttonSelectContractPeriod,
      @NonNull CMSelectButton buttonSelectLocation,
      @NonNull CMSelectButton buttonSelectPostboxType,
      @NonNull RelativeLayout contractTimeLayout, @NonNull RelativeLayout locationLayout,
      @NonNull ViewPager postBoxTypeViewPager, @NonNull LinearLayoutCompat registerLayout,
      @NonNull NestedScrollView scrollView, @NonNull TextView textHeader,
      @NonNull TextView textHeaderName, @NonNull CMEditText textInputCompanyName,
      @NonNull CMEditText textInputName, @NonNull CMEditText textInputPostboxName,
      @NonNull TextView textTitleContractPeriod, @NonNull TextView textTitlePostboxType,
      @NonNull TextView textTitleSelectPostbox,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.buttonSelectContractPeriod = buttonSelectContractPeriod;
    this.buttonSelectLocation = buttonSelectLocation;
    this.buttonSelectPostboxType = buttonSelectPostboxType;
    this.contractTimeLayout = contractTimeLayout;
    this.locationLayout = locationLayout;
    this.postBoxTypeViewPager = postBoxTypeViewPager;
    this.registerLayout = registerLayout;
    this.scrollView = scrollView;
    this.textHeader = textHeader;
    this.textHeaderName = textHeaderName;
    this.textInputCompanyName = textInputCompanyName;
    this.textInputName = textInputName;
    this.textInputPostboxName = textInputPostboxName;
    this.textTitleContractPeriod = textTitleContractPeriod;
    this.textTitlePostboxType = textTitlePostboxType;
    this.textTitleSelectPostbox = textTitleSelectPostbox;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostboxFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostboxFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only shapes the layout params, so
    // root stays the form's own top view for bind.
    View root = inflater.inflate(R.layout.activity_postbox_form, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, so callers wanting attachment must
      // pass a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostboxFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is reassigned before each search, so a break leaves it holding the ID that was not found.
    // Example: if textInputName is absent but everything before it exists, the break after that
    // lookup leaves id as R.id.textInputName. The exception then ends with that ID's resource
    // name.
    missingId: {
      id = R.id.buttonContinue;
      // findViewById infers its type from this local, so a view with this ID but an unrelated
      // class throws ClassCastException here instead of breaking out.
      CMButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonPrevious;
      TextView buttonPrevious = rootView.findViewById(id);
      if (buttonPrevious == null) {
        break missingId;
      }

      id = R.id.buttonSelectContractPeriod;
      CMSelectButton buttonSelectContractPeriod = rootView.findViewById(id);
      if (buttonSelectContractPeriod == null) {
        break missingId;
      }

      id = R.id.buttonSelectLocation;
      CMSelectButton buttonSelectLocation = rootView.findViewById(id);
      if (buttonSelectLocation == null) {
        break missingId;
      }

      id = R.id.buttonSelectPostboxType;
      CMSelectButton buttonSelectPostboxType = rootView.findViewById(id);
      if (buttonSelectPostboxType == null) {
        break missingId;
      }

      id = R.id.contractTimeLayout;
      RelativeLayout contractTimeLayout = rootView.findViewById(id);
      if (contractTimeLayout == null) {
        break missingId;
      }

      // The only lookup whose ID name differs from its field name.
      id = R.id.location_layout;
      RelativeLayout locationLayout = rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.postBoxTypeViewPager;
      ViewPager postBoxTypeViewPager = rootView.findViewById(id);
      if (postBoxTypeViewPager == null) {
        break missingId;
      }

      id = R.id.registerLayout;
      LinearLayoutCompat registerLayout = rootView.findViewById(id);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Searches the whole tree under rootView, so nested containers such as this one can hold
      // other looked-up views without changing the lookups.
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textHeaderName;
      TextView textHeaderName = rootView.findViewById(id);
      if (textHeaderName == null) {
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

      id = R.id.textInputPostboxName;
      CMEditText textInputPostboxName = rootView.findViewById(id);
      if (textInputPostboxName == null) {
        break missingId;
      }

      id = R.id.textTitleContractPeriod;
      TextView textTitleContractPeriod = rootView.findViewById(id);
      if (textTitleContractPeriod == null) {
        break missingId;
      }

      id = R.id.textTitlePostboxType;
      TextView textTitlePostboxType = rootView.findViewById(id);
      if (textTitlePostboxType == null) {
        break missingId;
      }

      id = R.id.textTitleSelectPostbox;
      TextView textTitleSelectPostbox = rootView.findViewById(id);
      if (textTitleSelectPostbox == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Fetched as a plain View because only its binding is kept. It is handed to
      // LayoutToolbarDefaultBinding.bind, and the field stores the result.
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // Built only after the last check passes, so a returned binding never holds a null view.
      return new ActivityPostboxFormBinding((LinearLayoutCompat) rootView, buttonContinue,
          buttonNext, buttonPrevious, buttonSelectContractPeriod, buttonSelectLocation,
          buttonSelectPostboxType, contractTimeLayout, locationLayout, postBoxTypeViewPager,
          registerLayout, scrollView, textHeader, textHeaderName, textInputCompanyName,
          textInputName, textInputPostboxName, textTitleContractPeriod, textTitlePostboxType,
          textTitleSelectPostbox, binding_toolbarLayout);
    }
    // Runs only after a break; getResourceName expands the numeric ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
