/*
 * Holds direct references to the buttons, text fields and two containers of one inflated
 * item_envelope layout, so callers can reach them without repeated lookups. Either inflate method
 * builds the view tree and hands its root to bind. bind can also be called on its own with a view
 * that is already inflated. It finds every required child by ID in a fixed order and then builds
 * the holder through the private constructor. The root must be an ItemEnvelope, and a missing
 * child stops binding with an exception that names that child's resource ID.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.ItemEnvelope;

public final class ItemEnvelopeBinding implements ViewBinding {
  /**
   * Returned by getRoot. The public root field points to this same view, because bind passes the
   * given view for both parameters.
   */
  @NonNull
  private final ItemEnvelope rootView;

  @NonNull
  public final ImageButton buttonCheck;

  @NonNull
  public final AppCompatImageView buttonCollectForwarding;

  @NonNull
  public final AppCompatImageView buttonDirectForwarding;

  @NonNull
  public final AppCompatImageView buttonSaveCloud;

  @NonNull
  public final AppCompatImageView buttonScanEnvelope;

  @NonNull
  public final AppCompatImageView buttonScanItem;

  @NonNull
  public final AppCompatImageView buttonSendEmail;

  @NonNull
  public final AppCompatImageView buttonTenderCheck;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  /**
   * The same object as rootView, exposed as a public field next to the children.
   */
  @NonNull
  public final ItemEnvelope root;

  @NonNull
  public final LinearLayoutCompat statusLayout;

  @NonNull
  public final TextView titleTrashText;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final AppCompatTextView tvEnvType;

  @NonNull
  public final TextView tvEnvWeight;

  @NonNull
  public final TextView tvFromName;

  /**
   * Only assigns. All null checks happen in bind, which is the only caller, so every instance
   * holds a complete set of views.
   */
  private ItemEnvelopeBinding(@NonNull ItemEnvelope rootView, @NonNull ImageButton buttonCheck,
      @NonNull AppCompatImageView buttonCollectForwarding,
      @NonNull AppCompatImageView buttonDirectForwarding,
      @NonNull AppCompatImageView buttonSaveCloud,
      @NonNull AppCompatImageView buttonScanEnvelope, @NonNull AppCompatImageView buttonScanItem,
      @NonNull AppCompatImageView buttonSendEmail, @NonNull AppCompatImageView buttonTenderCheck,
      @NonNull LinearLayoutCompat contentLayout, @NonNull ItemEnvelope root,
      @NonNull LinearLayoutCompat statusLayout, @NonNull TextView titleTrashText,
      @NonNull TextView tvCreateDate, @NonNull AppCompatTextView tvEnvType,
      @NonNull TextView tvEnvWeight, @NonNull TextView tvFromName) {
    this.rootView = rootView;
    this.buttonCheck = buttonCheck;
    this.buttonCollectForwarding = buttonCollectForwarding;
    this.buttonDirectForwarding = buttonDirectForwarding;
    this.buttonSaveCloud = buttonSaveCloud;
    this.buttonScanEnvelope = buttonScanEnvelope;
    this.buttonScanItem = buttonScanItem;
    this.buttonSendEmail = buttonSendEmail;
    this.buttonTenderCheck = buttonTenderCheck;
    this.contentLayout = contentLayout;
    this.root = root;
    this.statusLayout = statusLayout;
    this.titleTrashText = titleTrashText;
    this.tvCreateDate = tvCreateDate;
    this.tvEnvType = tvEnvType;
    this.tvEnvWeight = tvEnvWeight;
    this.tvFromName = tvFromName;
  }

  @Override
  @NonNull
  public ItemEnvelope getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until something
   * adds it to one.
   */
  @NonNull
  public static ItemEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // params from the root's layout attributes, and leaving the attaching to the check below means
    // bind receives the item root rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.item_envelope, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEnvelopeBinding bind(@NonNull View rootView) {
    // Assigned before each lookup. When a lookup fails and control leaves the block, it still
    // holds the ID that was not found.
    int id;
    // Any null lookup breaks out of this labelled block to the throw below, and only a run in
    // which every lookup succeeds reaches the return. Lookups follow field order, so the first
    // missing ID is the one reported: if buttonScanItem and tvFromName are both absent, the
    // message names buttonScanItem.
    missingId: {
      id = R.id.buttonCheck;
      ImageButton buttonCheck = rootView.findViewById(id);
      if (buttonCheck == null) {
        break missingId;
      }

      id = R.id.buttonCollectForwarding;
      AppCompatImageView buttonCollectForwarding = rootView.findViewById(id);
      if (buttonCollectForwarding == null) {
        break missingId;
      }

      id = R.id.buttonDirectForwarding;
      AppCompatImageView buttonDirectForwarding = rootView.findViewById(id);
      if (buttonDirectForwarding == null) {
        break missingId;
      }

      id = R.id.buttonSaveCloud;
      AppCompatImageView buttonSaveCloud = rootView.findViewById(id);
      if (buttonSaveCloud == null) {
        break missingId;
      }

      id = R.id.buttonScanEnvelope;
      AppCompatImageView buttonScanEnvelope = rootView.findViewById(id);
      if (buttonScanEnvelope == null) {
        break missingId;
      }

      id = R.id.buttonScanItem;
      AppCompatImageView buttonScanItem = rootView.findViewById(id);
      if (buttonScanItem == null) {
        break missingId;
      }

      id = R.id.buttonSendEmail;
      AppCompatImageView buttonSendEmail = rootView.findViewById(id);
      if (buttonSendEmail == null) {
        break missingId;
      }

      id = R.id.buttonTenderCheck;
      AppCompatImageView buttonTenderCheck = rootView.findViewById(id);
      if (buttonTenderCheck == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayoutCompat contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is not looked up by ID; the given view itself is cast. A root of another type
      // fails here with ClassCastException instead of the missing-view error, after contentLayout
      // was found and before statusLayout is looked up.
      ItemEnvelope root = (ItemEnvelope) rootView;

      id = R.id.statusLayout;
      LinearLayoutCompat statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.titleTrashText;
      TextView titleTrashText = rootView.findViewById(id);
      if (titleTrashText == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      TextView tvCreateDate = rootView.findViewById(id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvEnvType;
      AppCompatTextView tvEnvType = rootView.findViewById(id);
      if (tvEnvType == null) {
        break missingId;
      }

      id = R.id.tvEnvWeight;
      TextView tvEnvWeight = rootView.findViewById(id);
      if (tvEnvWeight == null) {
        break missingId;
      }

      id = R.id.tvFromName;
      TextView tvFromName = rootView.findViewById(id);
      if (tvFromName == null) {
        break missingId;
      }

      return new ItemEnvelopeBinding((ItemEnvelope) rootView, buttonCheck, buttonCollectForwarding,
          buttonDirectForwarding, buttonSaveCloud, buttonScanEnvelope, buttonScanItem,
          buttonSendEmail, buttonTenderCheck, contentLayout, root, statusLayout, titleTrashText,
          tvCreateDate, tvEnvType, tvEnvWeight, tvFromName);
    }
    // Converts the numeric ID left in id into its full resource name so the message identifies the
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
