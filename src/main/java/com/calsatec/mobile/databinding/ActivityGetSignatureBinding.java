/*
 * Binds the signature capture layout: inflate builds activity_get_signature and bind looks up the
 * clear and confirm views, their container, the signature pad and the included toolbar, stopping
 * at the first one missing. Here buttonLayout is a plain LinearLayoutCompat found by ID, not a
 * nested binding as on the envelope details layout, so its children are reached only through the
 * clear and confirm fields.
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
import com.github.gcacace.signaturepad.views.SignaturePad;

public final class ActivityGetSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as TextView, so only TextView methods are available through this field and
   * buttonConfirm.
   */
  @NonNull
  public final TextView buttonClear;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final LinearLayoutCompat buttonLayout;

  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityGetSignatureBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView buttonClear, @NonNull TextView buttonConfirm,
      @NonNull LinearLayoutCompat buttonLayout, @NonNull SignaturePad signaturePad,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.buttonConfirm = buttonConfirm;
    this.buttonLayout = buttonLayout;
    this.signaturePad = signaturePad;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_get_signature, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetSignatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before every lookup so the code after the block can report which lookup
      // failed.
      id = R.id.buttonClear;
      TextView buttonClear = rootView.findViewById(id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayoutCompat buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.signaturePad;
      SignaturePad signaturePad = rootView.findViewById(id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Only the include's root is checked here; its inner views are handled by the toolbar
      // binding's own bind.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // Casting the root at this point means a layout whose outermost element is another type
      // fails with ClassCastException after all lookups pass.
      return new ActivityGetSignatureBinding((LinearLayoutCompat) rootView, buttonClear,
          buttonConfirm, buttonLayout, signaturePad, binding_toolbarLayout);
    }
    // For example, a layout without the signature pad produces a message ending in
    // id/signaturePad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
