/*
 * Binds the layout_toolbar_default layout, whose root is a CMNavigationBarView, to typed fields.
 * inflate creates the layout and calls bind, which casts the root, finds three children by ID and
 * only then builds the instance. A returned binding therefore never holds a null view. A missing
 * child ends binding with a NullPointerException naming its resource ID.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMNavigationBarView;

public final class LayoutToolbarDefaultBinding implements ViewBinding {
  @NonNull
  private final CMNavigationBarView rootView;

  /**
   * Same object as rootView; bind fills both from the cast root.
   */
  @NonNull
  public final CMNavigationBarView appBarLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private LayoutToolbarDefaultBinding(@NonNull CMNavigationBarView rootView,
      @NonNull CMNavigationBarView appBarLayout, @NonNull ImageButton backButton,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CMNavigationBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; parent, when given, supplies layout params, and attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_toolbar_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarDefaultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so the first missing view in the order backButton,
    // toolbar, toolbarTitle is the one named in the exception.
    missingId: {
      // Cast first, so a root of another type throws ClassCastException before any lookup runs.
      CMNavigationBarView appBarLayout = (CMNavigationBarView) rootView;

      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new LayoutToolbarDefaultBinding((CMNavigationBarView) rootView, appBarLayout,
          backButton, toolbar, toolbarTitle);
    }
    // Reached only through a break; it resolves the stored id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
