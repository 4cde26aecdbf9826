/*
 * Binds the eight action buttons of the envelope detail button bar to typed fields. Inflate
 * creates the tree from layout_env_detail_buttons and hands its root to bind. Bind looks up each
 * button under that root in a fixed order and builds the binding only when all eight are found.
 * The private constructor sets the fields once, so a binding never points at different views
 * afterwards.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;

public final class LayoutEnvDetailButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each button field is non-null once constructed, because bind refuses to build the binding if
   * any lookup fails.
   */
  @NonNull
  public final AppCompatTextView buttonCollectForwarding;

  @NonNull
  public final AppCompatTextView buttonDirectForwarding;

  @NonNull
  public final AppCompatTextView buttonSaveCloud;

  @NonNull
  public final AppCompatTextView buttonScanEnvelope;

  @NonNull
  public final AppCompatTextView buttonScanItem;

  @NonNull
  public final AppCompatTextView buttonSendEmail;

  @NonNull
  public final AppCompatTextView buttonTenderCheck;

  @NonNull
  public final AppCompatTextView buttonTrash;

  private LayoutEnvDetailButtonsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView buttonCollectForwarding,
      @NonNull AppCompatTextView buttonDirectForwarding, @NonNull AppCompatTextView buttonSaveCloud,
      @NonNull AppCompatTextView buttonScanEnvelope, @NonNull AppCompatTextView buttonScanItem,
      @NonNull AppCompatTextView buttonSendEmail, @NonNull AppCompatTextView buttonTenderCheck,
      @NonNull AppCompatTextView buttonTrash) {
    this.rootView = rootView;
    this.buttonCollectForwarding = buttonCollectForwarding;
    this.buttonDirectForwarding = buttonDirectForwarding;
    this.buttonSaveCloud = buttonSaveCloud;
    this.buttonScanEnvelope = buttonScanEnvelope;
    this.buttonScanItem = buttonScanItem;
    this.buttonSendEmail = buttonSendEmail;
    this.buttonTenderCheck = buttonTenderCheck;
    this.buttonTrash = buttonTrash;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnvDetailButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and its layout parameters are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnvDetailButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself. Passing true would return the parent, and
    // bind would then search the wrong view. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_env_detail_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnvDetailButtonsBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, and the first null ends the block, so the exception names only
    // the first missing ID even if several are absent. For example, if buttonSaveCloud and
    // buttonTrash are both missing, the message names buttonSaveCloud.
    missingId: {
      id = R.id.buttonCollectForwarding;
      AppCompatTextView buttonCollectForwarding = rootView.findViewById(id);
      if (buttonCollectForwarding == null) {
        break missingId;
      }

      id = R.id.buttonDirectForwarding;
      AppCompatTextView buttonDirectForwarding = rootView.findViewById(id);
      if (buttonDirectForwarding == null) {
        break missingId;
      }

      id = R.id.buttonSaveCloud;
      AppCompatTextView buttonSaveCloud = rootView.findViewById(id);
      if (buttonSaveCloud == null) {
        break missingId;
      }

      id = R.id.buttonScanEnvelope;
      AppCompatTextView buttonScanEnvelope = rootView.findViewById(id);
      if (buttonScanEnvelope == null) {
        break missingId;
      }

      id = R.id.buttonScanItem;
      AppCompatTextView buttonScanItem = rootView.findViewById(id);
      if (buttonScanItem == null) {
        break missingId;
      }

      id = R.id.buttonSendEmail;
      AppCompatTextView buttonSendEmail = rootView.findViewById(id);
      if (buttonSendEmail == null) {
        break missingId;
      }

      id = R.id.buttonTenderCheck;
      AppCompatTextView buttonTenderCheck = rootView.findViewById(id);
      if (buttonTenderCheck == null) {
        break missingId;
      }

      id = R.id.buttonTrash;
      AppCompatTextView buttonTrash = rootView.findViewById(id);
      if (buttonTrash == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeeded. The cast throws ClassCastException
      // if the root is not a LinearLayoutCompat.
      return new LayoutEnvDetailButtonsBinding((LinearLayoutCompat) rootView,
          buttonCollectForwarding, buttonDirectForwarding, buttonSaveCloud, buttonScanEnvelope,
          buttonScanItem, buttonSendEmail, buttonTenderCheck, buttonTrash);
    }
    // getResourceName gives the full resource name for the failed ID, so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
