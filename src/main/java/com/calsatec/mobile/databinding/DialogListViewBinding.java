/*
 * Binds the list dialog layout to a LinearLayoutCompat root. It exposes a header, a search input,
 * a ListView and a done button, plus dialogView, which is the root itself. bind checks the four
 * children in order and throws, naming the first one absent.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMEditText;

/**
 * Class that binds the <code>dialog_list_view</code> layout file.
 */
public final class DialogListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The same instance as rootView; bind assigns the root to it rather than looking it up.
   */
  @NonNull
  public final LinearLayoutCompat dialogView;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final CMEditText inputSearchText;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView textHeader;

  private DialogListViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat dialogView, @NonNull TextView doneButton,
      @NonNull CMEditText inputSearchText, @NonNull ListView listView,
      @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.doneButton = doneButton;
    this.inputSearchText = inputSearchText;
    this.listView = listView;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches. A null parent with attachToParent
    // true makes addView throw.
    View root = inflater.inflate(R.layout.dialog_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned before id is set. This is allowed because every break comes after an assignment
      // to id, so the exception path always has an ID to report.
      LinearLayoutCompat dialogView = (LinearLayoutCompat) rootView;

      id = R.id.doneButton;
      TextView doneButton = (TextView) rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.inputSearchText;
      CMEditText inputSearchText = (CMEditText) rootView.findViewById(id);
      if (inputSearchText == null) {
        break missingId;
      }

      id = R.id.listView;
      // Returned without an adapter; filling the list is left to the caller.
      ListView listView = (ListView) rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = (TextView) rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as dialogView.
      return new DialogListViewBinding((LinearLayoutCompat) rootView, dialogView, doneButton,
          inputSearchText, listView, textHeader);
    }
    // id holds the ID of the lookup that returned null; for example, a missing listView reports
    // R.id.listView's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
