/*
 * Binds R.layout.activity_select_product to typed fields for its two navigation text views, the
 * product ViewPager, two container layouts, the start button, a title text and the included
 * toolbar. inflate creates the tree without attaching it through the inflater and hands it to
 * bind. bind checks each required ID in declaration order and builds the instance only when all of
 * them are present. Otherwise it throws a NullPointerException naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;

public final class ActivitySelectProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TextView buttonPrevious;

  /**
   * The field name differs from its resource ID, R.id.location_layout, so searching the layout XML
   * for the field name alone will not find this view.
   */
  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final ViewPager productViewPager;

  @NonNull
  public final LinearLayoutCompat registerLayout;

  @NonNull
  public final CMButton startButton;

  @NonNull
  public final TextView textTitlePostboxType;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivitySelectProductBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView buttonNext, @NonNull TextView buttonPrevious,
      @NonNull RelativeLayout locationLayout, @NonNull ViewPager productViewPager,
      @NonNull LinearLayoutCompat registerLayout, @NonNull CMButton startButton,
      @NonNull TextView textTitlePostboxType, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.locationLayout = locationLayout;
    this.productViewPager = productViewPager;
    this.registerLayout = registerLayout;
    this.startButton = startButton;
    this.textTitlePostboxType = textTitlePostboxType;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root that bind needs. With
    // attachToParent true, a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_select_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing: the first one in
      // this sequence. Example: with both buttonPrevious and startButton absent, the message names
      // buttonPrevious.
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

      id = R.id.location_layout;
      RelativeLayout locationLayout = rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.productViewPager;
      ViewPager productViewPager = rootView.findViewById(id);
      if (productViewPager == null) {
        break missingId;
      }

      id = R.id.registerLayout;
      LinearLayoutCompat registerLayout = rootView.findViewById(id);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.startButton;
      CMButton startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.textTitlePostboxType;
      TextView textTitlePostboxType = rootView.findViewById(id);
      if (textTitlePostboxType == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar's own bind can throw for a view missing inside the included layout, naming
      // that inner ID.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The root is cast only after every lookup succeeds, so a missing ID is reported before a
      // wrong root type would be.
      return new ActivitySelectProductBinding((LinearLayoutCompat) rootView, buttonNext,
          buttonPrevious, locationLayout, productViewPager, registerLayout, startButton,
          textTitlePostboxType, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
