/*
 * Holds typed references to the views of the mailbox toolbar layout, and LayoutMailboxBinding.bind
 * uses it for its included toolbar. inflate builds layout_mailbox_toolbar and hands the root to
 * bind. bind checks three required children and stores them, together with the root, in final
 * fields.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMNavigationBarView;

public final class LayoutMailboxToolbarBinding implements ViewBinding {
  @NonNull
  private final CMNavigationBarView rootView;

  /**
   * The same object as rootView. The root plays this role, so it is never looked up by ID and
   * cannot be reported as missing.
   */
  @NonNull
  public final CMNavigationBarView appBarLayout;

  @NonNull
  public final CMEditText textInputSearch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private LayoutMailboxToolbarBinding(@NonNull CMNavigationBarView rootView,
      @NonNull CMNavigationBarView appBarLayout, @NonNull CMEditText textInputSearch,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.textInputSearch = textInputSearch;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CMNavigationBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMailboxToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached toolbar that the caller must attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMailboxToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.layout_mailbox_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMailboxToolbarBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CMNavigationBarView throws
      // ClassCastException rather than the missing-view error.
      CMNavigationBarView appBarLayout = (CMNavigationBarView) rootView;

      id = R.id.textInputSearch;
      CMEditText textInputSearch = rootView.findViewById(id);
      if (textInputSearch == null) {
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

      return new LayoutMailboxToolbarBinding((CMNavigationBarView) rootView, appBarLayout,
          textInputSearch, toolbar, toolbarTitle);
    }
    // Reached only through a break, with id holding the first absent child. For example, it names
    // toolbar when textInputSearch was found but toolbar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
