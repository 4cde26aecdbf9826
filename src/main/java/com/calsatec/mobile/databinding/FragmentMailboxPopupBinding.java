/*
 * Wraps the fragment_mailbox_popup layout, whose root is a FrameLayout, and exposes its two
 * sections as binding objects rather than plain views. bind finds each section's root by id and
 * hands that view to the section's own bind. The two results are then stored with the root, and
 * the first id not found ends the process with a NullPointerException naming it.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;

public final class FragmentMailboxPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutManuDeactivatedBinding manuDeactivatedLayout;

  @NonNull
  public final LayoutSetupAccountStatusBinding setupLayout;

  private FragmentMailboxPopupBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutManuDeactivatedBinding manuDeactivatedLayout,
      @NonNull LayoutSetupAccountStatusBinding setupLayout) {
    this.rootView = rootView;
    this.manuDeactivatedLayout = manuDeactivatedLayout;
    this.setupLayout = setupLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMailboxPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMailboxPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mailbox_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMailboxPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.manuDeactivatedLayout;
      View manuDeactivatedLayout = rootView.findViewById(id);
      if (manuDeactivatedLayout == null) {
        break missingId;
      }
      // The found view becomes the root passed to the nested binding, so its fields come from this
      // view.
      LayoutManuDeactivatedBinding binding_manuDeactivatedLayout = LayoutManuDeactivatedBinding.bind(manuDeactivatedLayout);

      id = R.id.setupLayout;
      View setupLayout = rootView.findViewById(id);
      if (setupLayout == null) {
        break missingId;
      }
      // Reached only after manuDeactivatedLayout was bound. If setupLayout is missing, that first
      // nested binding is simply dropped and the exception names setupLayout.
      LayoutSetupAccountStatusBinding binding_setupLayout = LayoutSetupAccountStatusBinding.bind(setupLayout);

      // The FrameLayout cast comes after both lookups. A missing id is therefore reported before
      // any ClassCastException for a root of another type.
      return new FragmentMailboxPopupBinding((FrameLayout) rootView, binding_manuDeactivatedLayout,
          binding_setupLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
