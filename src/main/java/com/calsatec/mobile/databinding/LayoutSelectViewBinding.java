/*
 * Binds a select view layout whose children are inflated straight into a caller-supplied parent
 * instead of under their own root. inflate attaches the layout to parent and then binds parent
 * itself, so the binding's root is that parent. bind looks up the edit button, content layout,
 * line view, content text and title text in order, and throws a NullPointerException naming the
 * first id it cannot find.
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

public final class LayoutSelectViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind received, which after inflate is the parent container, not a view
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView buttonEdit;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  private LayoutSelectViewBinding(@NonNull View rootView, @NonNull TextView buttonEdit,
      @NonNull LinearLayoutCompat contentLayout, @NonNull View lineView,
      @NonNull TextView textContent, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonEdit = buttonEdit;
    this.contentLayout = contentLayout;
    this.lineView = lineView;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so this test makes a null parent fail here with the
    // message parent instead of somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to parent.
    // Because of that, the lookups below search parent, which also contains any views it already
    // held.
    inflater.inflate(R.layout.layout_select_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSelectViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named.
    int id;
    missingId: {
      id = R.id.buttonEdit;
      TextView buttonEdit = rootView.findViewById(R.id.buttonEdit);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayoutCompat contentLayout = rootView.findViewById(R.id.contentLayout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = rootView.findViewById(R.id.lineView);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = rootView.findViewById(R.id.textContent);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(R.id.textTitle);
      if (textTitle == null) {
        break missingId;
      }

      // No cast is done here, so any View can be the root, unlike the bindings whose root has a
      // fixed type.
      return new LayoutSelectViewBinding(rootView, buttonEdit, contentLayout, lineView,
          textContent, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
