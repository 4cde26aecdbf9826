/*
 * Wraps the loading dialog layout. Inflate builds the view tree from layout_dialog_loading, and
 * bind looks up the progress indicator, the content container and the message text by ID, then
 * keeps them in final fields for direct access. Both inflate overloads end in bind, so every
 * instance comes from a bind call that succeeded. A missing view, or a root that is not a
 * RelativeLayout, makes construction fail instead of giving a partial binding.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;

public final class LayoutDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar indicatorProgress;

  @NonNull
  public final LinearLayoutCompat loadingContentLayout;

  @NonNull
  public final TextView messageText;

  private LayoutDialogLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar indicatorProgress, @NonNull LinearLayoutCompat loadingContentLayout,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.indicatorProgress = indicatorProgress;
    this.loadingContentLayout = loadingContentLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // bind needs that root. The parent only supplies layout parameters. When attachToParent is
    // true, parent must be non-null because it is dereferenced directly.
    View root = inflater.inflate(R.layout.layout_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogLoadingBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return and reaches the throw below, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.indicator_progress;
      ProgressBar indicatorProgress = rootView.findViewById(id);
      if (indicatorProgress == null) {
        break missingId;
      }

      id = R.id.loadingContentLayout;
      LinearLayoutCompat loadingContentLayout = rootView.findViewById(id);
      if (loadingContentLayout == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      return new LayoutDialogLoadingBinding((RelativeLayout) rootView, indicatorProgress,
          loadingContentLayout, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
