/*
 * Gives typed access to the postbox settings screen, including four nested bindings for included
 * sub-layouts. inflate builds the layout and optionally attaches it to a parent, then defers to
 * bind. bind searches the tree for each required ID in a fixed order. Include views are passed to
 * their own binding classes' bind as soon as they are found. The first ID not found ends the
 * search with an exception naming it. Otherwise the private constructor stores every result, and
 * getRoot returns the outer LinearLayoutCompat.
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

public final class ActivityPostboxSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton btnAddEnterprisePostbox;

  @NonNull
  public final TextView buttonAddAsYouGo;

  @NonNull
  public final TextView buttonAddBusiness;

  @NonNull
  public final TextView buttonAddPrivate;

  @NonNull
  public final CMButton buttonManageAddress;

  /**
   * Stores the ItemAddressBinding built from the included view, not the view itself; the other
   * three binding fields follow the same pattern.
   */
  @NonNull
  public final ItemAddressBinding forwardingAddress;

  @NonNull
  public final LayoutHeaderSelectBinding generalHeaderLayout;

  @NonNull
  public final LinearLayoutCompat normalNumPostboxLayout;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final LayoutPostboxSettingsBinding postboxSettingsView;

  @NonNull
  public final TextView textTitleLite;

  @NonNull
  public final TextView textTitleProfessional;

  @NonNull
  public final TextView textTitleStandard;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Reached only from bind after all lookups succeeded. Parameters are positional and several
   * share a type (two CMButton, many TextView), so an order slip in bind would compile yet bind
   * fields to the wrong views.
   */
  private ActivityPostboxSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton btnAddEnterprisePostbox, @NonNull TextView buttonAddAsYouGo,
      @NonNull TextView buttonAddBusiness, @NonNull TextView buttonAddPrivate,
      @NonNull CMButton buttonManageAddress, @NonNull ItemAddressBinding forwardingAddress,
      @NonNull LayoutHeaderSelectBinding generalHeaderLayout,
      @NonNull LinearLayoutCompat normalNumPostboxLayout, @NonNull TextView numberText,
      @NonNull LayoutPostboxSettingsBinding postboxSettingsView,
      @NonNull TextView textTitleLite, @NonNull TextView textTitleProfessional,
      @NonNull TextView textTitleStandard, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.btnAddEnterprisePostbox = btnAddEnterprisePostbox;
    this.buttonAddAsYouGo = buttonAddAsYouGo;
    this.buttonAddBusiness = buttonAddBusiness;
    this.buttonAddPrivate = buttonAddPrivate;
    this.buttonManageAddress = buttonManageAddress;
    this.forwardingAddress = forwardingAddress;
    this.generalHeaderLayout = generalHeaderLayout;
    this.normalNumPostboxLayout = normalNumPostboxLayout;
    this.numberText = numberText;
    this.postboxSettingsView = postboxSettingsView;
    this.textTitleLite = textTitleLite;
    this.textTitleProfessional = textTitleProfessional;
    this.textTitleStandard = textTitleStandard;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostboxSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostboxSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so root stays the inflated layout itself; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_postbox_settings, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostboxSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step stores the ID before searching, so a break leaves id holding the first ID not
    // found in this order. Example: with numberText and textTitleLite both absent, the message
    // names numberText, since it is checked first.
    missingId: {
      id = R.id.btnAddEnterprisePostbox;
      // findViewById looks at rootView and every descendant and infers the type from this local. A
      // match of an unrelated class throws ClassCastException here rather than breaking out.
      CMButton btnAddEnterprisePostbox = rootView.findViewById(id);
      if (btnAddEnterprisePostbox == null) {
        break missingId;
      }

      id = R.id.buttonAddAsYouGo;
      TextView buttonAddAsYouGo = rootView.findViewById(id);
      if (buttonAddAsYouGo == null) {
        break missingId;
      }

      id = R.id.buttonAddBusiness;
      TextView buttonAddBusiness = rootView.findViewById(id);
      if (buttonAddBusiness == null) {
        break missingId;
      }

      id = R.id.buttonAddPrivate;
      TextView buttonAddPrivate = rootView.findViewById(id);
      if (buttonAddPrivate == null) {
        break missingId;
      }

      id = R.id.buttonManageAddress;
      CMButton buttonManageAddress = rootView.findViewById(id);
      if (buttonManageAddress == null) {
        break missingId;
      }

      id = R.id.forwardingAddress;
      View forwardingAddress = rootView.findViewById(id);
      if (forwardingAddress == null) {
        break missingId;
      }
      // Nested binds run as soon as their include is found, interleaved with the remaining
      // lookups. This one therefore runs before generalHeaderLayout and the later views are
      // checked.
      ItemAddressBinding binding_forwardingAddress = ItemAddressBinding.bind(forwardingAddress);

      id = R.id.generalHeaderLayout;
      View generalHeaderLayout = rootView.findViewById(id);
      if (generalHeaderLayout == null) {
        break missingId;
      }
      LayoutHeaderSelectBinding binding_generalHeaderLayout = LayoutHeaderSelectBinding.bind(generalHeaderLayout);

      id = R.id.normalNumPostboxLayout;
      LinearLayoutCompat normalNumPostboxLayout = rootView.findViewById(id);
      if (normalNumPostboxLayout == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = rootView.findViewById(id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.postboxSettingsView;
      View postboxSettingsView = rootView.findViewById(id);
      if (postboxSettingsView == null) {
        break missingId;
      }
      // Like the other nested binds, any failure inside it surfaces from here before textTitleLite
      // and the views after it are searched.
      LayoutPostboxSettingsBinding binding_postboxSettingsView = LayoutPostboxSettingsBinding.bind(postboxSettingsView);

      id = R.id.textTitleLite;
      TextView textTitleLite = rootView.findViewById(id);
      if (textTitleLite == null) {
        break missingId;
      }

      id = R.id.textTitleProfessional;
      TextView textTitleProfessional = rootView.findViewById(id);
      if (textTitleProfessional == null) {
        break missingId;
      }

      id = R.id.textTitleStandard;
      TextView textTitleStandard = rootView.findViewById(id);
      if (textTitleStandard == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar include is last in the sequence, so its nested bind runs only once every plain
      // view has been found.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // Built only after the final check, so a returned binding never holds a null view or nested
      // binding.
      return new ActivityPostboxSettingsBinding((LinearLayoutCompat) rootView,
          btnAddEnterprisePostbox, buttonAddAsYouGo, buttonAddBusiness, buttonAddPrivate,
          buttonManageAddress, binding_forwardingAddress, binding_generalHeaderLayout,
          normalNumPostboxLayout, numberText, binding_postboxSettingsView, textTitleLite,
          textTitleProfessional, textTitleStandard, binding_toolbarLayout);
    }
    // Runs only after a break; getResourceName converts the numeric ID to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
