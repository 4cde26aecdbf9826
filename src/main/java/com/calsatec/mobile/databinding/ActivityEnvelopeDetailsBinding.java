/*
 * Holds typed references to the views of the envelope details layout so callers can use them
 * without repeated lookups. Either inflate method builds the tree from activity_envelope_details
 * and hands its root to bind, which finds each required view by ID, wraps the two included
 * sub-layouts in their own binding objects, and passes everything to the private constructor. The
 * first view that cannot be found stops binding with an exception naming its resource, so a holder
 * is returned only once every lookup has succeeded.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEnvelopeDetailHeaderView;
import com.calsatec.mobile.views.CMSelectLayout;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Instances come only from bind, since the constructor is private; the public final fields let
 * callers read each view directly but never reassign it.
 */
public final class ActivityEnvelopeDetailsBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed through getRoot; bind casts the given view to
   * LinearLayoutCompat, so the layout's outermost element must be of that type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A nested binding rather than a view: the children of the include are reached through this
   * object's own fields.
   */
  @NonNull
  public final LayoutEnvDetailButtonsBinding buttonLayout;

  @NonNull
  public final CMButton buttonViewEnvelope;

  @NonNull
  public final CMButton buttonViewItem;

  @NonNull
  public final TextView envNotExist;

  @NonNull
  public final CMEnvelopeDetailHeaderView envelopeDetailLayout;

  @NonNull
  public final ProgressBar envelopeProgress;

  @NonNull
  public final LinearLayoutCompat envelopeScanLayout;

  @NonNull
  public final PDFView envelopeScanView;

  @NonNull
  public final TextView itemNotExist;

  @NonNull
  public final ProgressBar itemProgress;

  @NonNull
  public final LinearLayoutCompat itemScanLayout;

  @NonNull
  public final PDFView itemScanView;

  @NonNull
  public final CMSelectLayout selectCategoryView;

  @NonNull
  public final TextView textTitleScannedEnv;

  @NonNull
  public final TextView titleScannedItem;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityEnvelopeDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutEnvDetailButtonsBinding buttonLayout, @NonNull CMButton buttonViewEnvelope,
      @NonNull CMButton buttonViewItem, @NonNull TextView envNotExist,
      @NonNull CMEnvelopeDetailHeaderView envelopeDetailLayout,
      @NonNull ProgressBar envelopeProgress, @NonNull LinearLayoutCompat envelopeScanLayout,
      @NonNull PDFView envelopeScanView, @NonNull TextView itemNotExist,
      @NonNull ProgressBar itemProgress, @NonNull LinearLayoutCompat itemScanLayout,
      @NonNull PDFView itemScanView, @NonNull CMSelectLayout selectCategoryView,
      @NonNull TextView textTitleScannedEnv, @NonNull TextView titleScannedItem,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonViewEnvelope = buttonViewEnvelope;
    this.buttonViewItem = buttonViewItem;
    this.envNotExist = envNotExist;
    this.envelopeDetailLayout = envelopeDetailLayout;
    this.envelopeProgress = envelopeProgress;
    this.envelopeScanLayout = envelopeScanLayout;
    this.envelopeScanView = envelopeScanView;
    this.itemNotExist = itemNotExist;
    this.itemProgress = itemProgress;
    this.itemScanLayout = itemScanLayout;
    this.itemScanView = itemScanView;
    this.selectCategoryView = selectCategoryView;
    this.textTitleScannedEnv = textTitleScannedEnv;
    this.titleScannedItem = titleScannedItem;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnvelopeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached, and the inflater has no parent from which to build
    // its layout params; attaching the returned root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnvelopeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params fitting it are built. Attaching is done
    // separately below because, with attachToRoot false, inflate returns this layout's own root
    // rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_envelope_details, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnvelopeDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of the block it holds exactly the ID of the
    // view that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, while full
    // success returns from inside it, so the code after the block runs only on failure.
    missingId: {
      View buttonLayout;
      id = R.id.buttonLayout;
      buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if a later view is missing, this nested binding is
      // created and then discarded when the exception is thrown.
      LayoutEnvDetailButtonsBinding binding_buttonLayout = LayoutEnvDetailButtonsBinding.bind(buttonLayout);

      id = R.id.buttonViewEnvelope;
      CMButton buttonViewEnvelope = rootView.findViewById(id);
      if (buttonViewEnvelope == null) {
        break missingId;
      }

      id = R.id.buttonViewItem;
      CMButton buttonViewItem = rootView.findViewById(id);
      if (buttonViewItem == null) {
        break missingId;
      }

      id = R.id.envNotExist;
      TextView envNotExist = rootView.findViewById(id);
      if (envNotExist == null) {
        break missingId;
      }

      id = R.id.envelopeDetailLayout;
      CMEnvelopeDetailHeaderView envelopeDetailLayout = rootView.findViewById(id);
      if (envelopeDetailLayout == null) {
        break missingId;
      }

      id = R.id.envelopeProgress;
      ProgressBar envelopeProgress = rootView.findViewById(id);
      if (envelopeProgress == null) {
        break missingId;
      }

      id = R.id.envelopeScanLayout;
      LinearLayoutCompat envelopeScanLayout = rootView.findViewById(id);
      if (envelopeScanLayout == null) {
        break missingId;
      }

      id = R.id.envelopeScanView;
      PDFView envelopeScanView = rootView.findViewById(id);
      if (envelopeScanView == null) {
        break missingId;
      }

      id = R.id.itemNotExist;
      TextView itemNotExist = rootView.findViewById(id);
      if (itemNotExist == null) {
        break missingId;
      }

      id = R.id.itemProgress;
      ProgressBar itemProgress = rootView.findViewById(id);
      if (itemProgress == null) {
        break missingId;
      }

      id = R.id.itemScanLayout;
      LinearLayoutCompat itemScanLayout = rootView.findViewById(id);
      if (itemScanLayout == null) {
        break missingId;
      }

      id = R.id.itemScanView;
      PDFView itemScanView = rootView.findViewById(id);
      if (itemScanView == null) {
        break missingId;
      }

      id = R.id.selectCategoryView;
      CMSelectLayout selectCategoryView = rootView.findViewById(id);
      if (selectCategoryView == null) {
        break missingId;
      }

      id = R.id.textTitleScannedEnv;
      TextView textTitleScannedEnv = rootView.findViewById(id);
      if (textTitleScannedEnv == null) {
        break missingId;
      }

      id = R.id.titleScannedItem;
      TextView titleScannedItem = rootView.findViewById(id);
      if (titleScannedItem == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The cast happens here, so a root that is not a LinearLayoutCompat throws
      // ClassCastException even when every child was found.
      return new ActivityEnvelopeDetailsBinding((LinearLayoutCompat) rootView, binding_buttonLayout,
          buttonViewEnvelope, buttonViewItem, envNotExist, envelopeDetailLayout, envelopeProgress,
          envelopeScanLayout, envelopeScanView, itemNotExist, itemProgress, itemScanLayout,
          itemScanView, selectCategoryView, textTitleScannedEnv, titleScannedItem,
          binding_toolbarLayout);
    }
    // Example: if titleScannedItem is absent, id still holds R.id.titleScannedItem,
    // getResourceName turns it into a name of the form package:id/titleScannedItem, and the
    // message ends with that name. getResourceName throws Resources.NotFoundException if the ID
    // has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
