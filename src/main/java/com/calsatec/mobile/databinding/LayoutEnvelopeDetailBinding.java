/*
 * Binds fourteen views of the envelope detail layout to typed fields. Inflate attaches
 * layout_envelope_detail straight into the given parent and then binds against that parent, so the
 * parent itself becomes the binding's root rather than a detached layout root. Bind searches
 * rootView for the fourteen IDs in a fixed order. It builds the binding only when all are present;
 * otherwise it throws, naming the first missing ID.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;

public final class LayoutEnvelopeDetailBinding implements ViewBinding {
  /**
   * This is held as a plain View because bind accepts any root without casting. After inflate, it
   * is the parent that was passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout1;

  @NonNull
  public final LinearLayoutCompat contentLayout2;

  @NonNull
  public final LinearLayoutCompat dateLayout;

  @NonNull
  public final LinearLayoutCompat fromLayout;

  @NonNull
  public final TextView fromUserText;

  @NonNull
  public final TextView textCreatedDate;

  @NonNull
  public final TextView textEnvelopeType;

  @NonNull
  public final TextView textTitleWeight;

  @NonNull
  public final TextView textWeight;

  @NonNull
  public final TextView titleDateText;

  @NonNull
  public final TextView titleFromText;

  @NonNull
  public final TextView titleTypeText;

  @NonNull
  public final LinearLayoutCompat typeLayout;

  @NonNull
  public final LinearLayoutCompat weightLayout;

  private LayoutEnvelopeDetailBinding(@NonNull View rootView,
      @NonNull LinearLayoutCompat contentLayout1, @NonNull LinearLayoutCompat contentLayout2,
      @NonNull LinearLayoutCompat dateLayout, @NonNull LinearLayoutCompat fromLayout,
      @NonNull TextView fromUserText, @NonNull TextView textCreatedDate,
      @NonNull TextView textEnvelopeType, @NonNull TextView textTitleWeight,
      @NonNull TextView textWeight, @NonNull TextView titleDateText,
      @NonNull TextView titleFromText, @NonNull TextView titleTypeText,
      @NonNull LinearLayoutCompat typeLayout, @NonNull LinearLayoutCompat weightLayout) {
    this.rootView = rootView;
    this.contentLayout1 = contentLayout1;
    this.contentLayout2 = contentLayout2;
    this.dateLayout = dateLayout;
    this.fromLayout = fromLayout;
    this.fromUserText = fromUserText;
    this.textCreatedDate = textCreatedDate;
    this.textEnvelopeType = textEnvelopeType;
    this.textTitleWeight = textTitleWeight;
    this.textWeight = textWeight;
    this.titleDateText = titleDateText;
    this.titleFromText = titleFromText;
    this.titleTypeText = titleTypeText;
    this.typeLayout = typeLayout;
    this.weightLayout = weightLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required here. The explicit check makes a null fail before any inflation, with a
   * message naming the argument.
   */
  @NonNull
  public static LayoutEnvelopeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent and returns parent, so the new views
    // sit among parent's existing children.
    inflater.inflate(R.layout.layout_envelope_detail, parent);
    // Binding the parent means each findViewById searches all of parent's descendants and returns
    // the first match. A view with the same ID earlier in parent could therefore be picked up
    // instead of the one just inflated.
    return bind(parent);
  }

  @NonNull
  public static LayoutEnvelopeDetailBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A null result breaks to the throw with id still set, so the message names the first missing
    // view in this order. For example, if dateLayout is absent, lookups stop at the third ID and
    // the remaining eleven are never tried.
    missingId: {
      id = R.id.contentLayout1;
      LinearLayoutCompat contentLayout1 = rootView.findViewById(id);
      if (contentLayout1 == null) {
        break missingId;
      }

      id = R.id.contentLayout2;
      LinearLayoutCompat contentLayout2 = rootView.findViewById(id);
      if (contentLayout2 == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayoutCompat dateLayout = rootView.findViewById(id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.fromLayout;
      LinearLayoutCompat fromLayout = rootView.findViewById(id);
      if (fromLayout == null) {
        break missingId;
      }

      id = R.id.fromUserText;
      TextView fromUserText = rootView.findViewById(id);
      if (fromUserText == null) {
        break missingId;
      }

      id = R.id.textCreatedDate;
      TextView textCreatedDate = rootView.findViewById(id);
      if (textCreatedDate == null) {
        break missingId;
      }

      id = R.id.textEnvelopeType;
      TextView textEnvelopeType = rootView.findViewById(id);
      if (textEnvelopeType == null) {
        break missingId;
      }

      id = R.id.textTitleWeight;
      TextView textTitleWeight = rootView.findViewById(id);
      if (textTitleWeight == null) {
        break missingId;
      }

      id = R.id.textWeight;
      TextView textWeight = rootView.findViewById(id);
      if (textWeight == null) {
        break missingId;
      }

      id = R.id.titleDateText;
      TextView titleDateText = rootView.findViewById(id);
      if (titleDateText == null) {
        break missingId;
      }

      id = R.id.titleFromText;
      TextView titleFromText = rootView.findViewById(id);
      if (titleFromText == null) {
        break missingId;
      }

      id = R.id.titleTypeText;
      TextView titleTypeText = rootView.findViewById(id);
      if (titleTypeText == null) {
        break missingId;
      }

      id = R.id.typeLayout;
      LinearLayoutCompat typeLayout = rootView.findViewById(id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.weightLayout;
      LinearLayoutCompat weightLayout = rootView.findViewById(id);
      if (weightLayout == null) {
        break missingId;
      }

      // rootView is passed uncast, so any view type is accepted as the root.
      return new LayoutEnvelopeDetailBinding(rootView, contentLayout1, contentLayout2, dateLayout,
          fromLayout, fromUserText, textCreatedDate, textEnvelopeType, textTitleWeight, textWeight,
          titleDateText, titleFromText, titleTypeText, typeLayout, weightLayout);
    }
    // Resources.getResourceName turns the numeric ID into its package-qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
