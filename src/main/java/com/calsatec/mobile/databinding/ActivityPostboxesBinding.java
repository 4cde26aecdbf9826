/*
 * Wraps the postboxes screen's inflated view tree in an object that holds direct, typed references
 * to its required child views. Either inflate method builds the tree from
 * R.layout.activity_postboxes and passes it to bind. bind finds each child by id and either
 * returns a fully populated binding or throws, naming the first child it could not find. All
 * fields are final and set once in the private constructor, so a binding always reflects the tree
 * it was built from.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CustomLocationViewPager;

public final class ActivityPostboxesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the same object as the root view: bind casts the root itself rather than searching for
   * a child.
   */
  @NonNull
  public final LinearLayoutCompat activityAddress;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TextView buttonPrevious;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final CustomLocationViewPager postBoxTypeViewPager;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This is a nested binding for the toolbar, not a raw view, so the toolbar's own children are
   * reached through this object.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityPostboxesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat activityAddress, @NonNull TextView buttonNext,
      @NonNull TextView buttonPrevious, @NonNull RelativeLayout locationLayout,
      @NonNull CustomLocationViewPager postBoxTypeViewPager, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.activityAddress = activityAddress;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.locationLayout = locationLayout;
    this.postBoxTypeViewPager = postBoxTypeViewPager;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostboxesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostboxesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Passing parent only lets it build layout params that
    // suit that container, and it then returns the layout's own root rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.activity_postboxes, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostboxesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException before any
      // child lookup runs.
      LinearLayoutCompat activityAddress = (LinearLayoutCompat) rootView;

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

      id = R.id.locationLayout;
      RelativeLayout locationLayout = rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.postBoxTypeViewPager;
      CustomLocationViewPager postBoxTypeViewPager = rootView.findViewById(id);
      if (postBoxTypeViewPager == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Held as a plain View because it is turned into its own binding below instead of being
      // stored directly.
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivityPostboxesBinding((LinearLayoutCompat) rootView, activityAddress, buttonNext,
          buttonPrevious, locationLayout, postBoxTypeViewPager, recyclerView, scrollView,
          binding_toolbarLayout);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // buttonNext is found but buttonPrevious is not, getResourceName turns R.id.buttonPrevious
    // into a name of the form package:id/buttonPrevious for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
