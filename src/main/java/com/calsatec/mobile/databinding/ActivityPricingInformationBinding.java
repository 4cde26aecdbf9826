/*
 * Holds typed references to the required views of the pricing information screen, whose layout,
 * R.layout.activity_pricing_information, has a RelativeLayout root. inflate creates the tree and
 * passes it to bind. bind resolves each child by id in turn and either constructs the binding or
 * throws with the resource name of the first id that failed. The toolbar is exposed as its own
 * nested binding rather than as a plain view.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMSelectLayout;

public final class ActivityPricingInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CMSelectLayout selectLocationView;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityPricingInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull CMSelectLayout selectLocationView,
      @NonNull TextView textMessage, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.selectLocationView = selectLocationView;
    this.textMessage = textMessage;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPricingInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree whose root has no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPricingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so matching layout params can be built. Attaching is left to the
    // step below.
    View root = inflater.inflate(R.layout.activity_pricing_information, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPricingInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      // A null result leaves the labeled block at once and skips all later lookups.
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectLocationView;
      CMSelectLayout selectLocationView = rootView.findViewById(id);
      if (selectLocationView == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // getRoot later returns this RelativeLayout. The cast throws ClassCastException if bind was
      // given a tree with another root type.
      return new ActivityPricingInformationBinding((RelativeLayout) rootView, recyclerView,
          selectLocationView, textMessage, binding_toolbarLayout);
    }
    // If, for example, only selectLocationView is missing, id still holds R.id.selectLocationView
    // here, so the message names that entry and not textMessage or the toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
