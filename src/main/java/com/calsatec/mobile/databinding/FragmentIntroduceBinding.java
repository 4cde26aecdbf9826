/*
 * Holds typed references to the views of the fragment_introduce layout, so callers reach them
 * without their own lookups. Both inflate overloads build the view tree and hand its root to bind.
 * bind can also be called directly on a tree inflated elsewhere. It looks up each required id in a
 * fixed order, casts the root and passes every view to the private constructor. A missing id stops
 * construction with a NullPointerException, so a returned instance has no null field.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;

public final class FragmentIntroduceBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind also assigns this same object to the public content field, so
   * getRoot() and content return one view.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout backgroundIconLayout;

  @NonNull
  public final AppCompatImageView backgroundLayout;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView titleText;

  private FragmentIntroduceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout backgroundIconLayout, @NonNull AppCompatImageView backgroundLayout,
      @NonNull LinearLayoutCompat content, @NonNull Guideline guideline,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatImageView imageView,
      @NonNull LinearLayoutCompat linearLayout, @NonNull ConstraintLayout relativeLayout,
      @NonNull TextView textMessage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backgroundIconLayout = backgroundIconLayout;
    this.backgroundLayout = backgroundLayout;
    this.content = content;
    this.guideline = guideline;
    this.iconImage = iconImage;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.textMessage = textMessage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the root gets no layout params from a container until
   * the caller adds it somewhere.
   */
  @NonNull
  public static FragmentIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while leaving the
    // adding to the step below. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. Because checking stops at the first absent
   * id, a layout missing several ids reports only the earliest one in this order.
   */
  @NonNull
  public static FragmentIntroduceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backgroundIconLayout;
      RelativeLayout backgroundIconLayout = rootView.findViewById(id);
      if (backgroundIconLayout == null) {
        break missingId;
      }

      id = R.id.backgroundLayout;
      AppCompatImageView backgroundLayout = rootView.findViewById(id);
      if (backgroundLayout == null) {
        break missingId;
      }

      // content comes from this cast, not a lookup. It throws ClassCastException when the root is
      // not a LinearLayoutCompat, and only after the two background lookups have passed.
      LinearLayoutCompat content = (LinearLayoutCompat) rootView;

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayoutCompat linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentIntroduceBinding((LinearLayoutCompat) rootView, backgroundIconLayout,
          backgroundLayout, content, guideline, iconImage, imageView, linearLayout,
          relativeLayout, textMessage, titleText);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, a tree
    // lacking only titleText passes the eight earlier lookups, and the message ends with the
    // package:id/titleText resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
