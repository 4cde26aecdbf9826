/*
 * Binds the confirm dialog layout, whose root is a RelativeLayout. It exposes title and message
 * text, confirm and cancel text views, a close image button, the button row and dialogView. bind
 * checks six children by ID in a fixed order and throws, naming the first one that is absent.
 * dialogView is not looked up; bind fills it with the root itself, so it and getRoot return the
 * same object.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;

/**
 * Class that binds the <code>dialog_confirm</code> layout file.
 */
public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView buttonCancel;

  @NonNull
  public final AppCompatTextView buttonConfirm;

  @NonNull
  public final LinearLayoutCompat buttonLayout;

  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * Always the same instance as rootView, because bind assigns the root to it without a lookup.
   */
  @NonNull
  public final RelativeLayout dialogView;

  @NonNull
  public final AppCompatTextView textMessage;

  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * Receives the root twice: once as rootView and once as dialogView.
   */
  private DialogConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView buttonCancel, @NonNull AppCompatTextView buttonConfirm,
      @NonNull LinearLayoutCompat buttonLayout, @NonNull AppCompatImageButton closeButton,
      @NonNull RelativeLayout dialogView, @NonNull AppCompatTextView textMessage,
      @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.buttonLayout = buttonLayout;
    this.closeButton = closeButton;
    this.dialogView = dialogView;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches when asked. A null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups can break out here; the dialogView step cannot.
    missingId: {
      id = R.id.buttonCancel;
      AppCompatTextView buttonCancel = (AppCompatTextView) rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      AppCompatTextView buttonConfirm = (AppCompatTextView) rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayoutCompat buttonLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      // Typed as AppCompatImageButton, so the cast fails if the layout uses a plain ImageButton
      // under this ID.
      AppCompatImageButton closeButton = (AppCompatImageButton) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // No findViewById call and no change to id: the root is reused, so this step cannot take the
      // missing-view path. It can only fail with ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout dialogView = (RelativeLayout) rootView;

      id = R.id.textMessage;
      AppCompatTextView textMessage = (AppCompatTextView) rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = (AppCompatTextView) rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // rootView and dialogView end up as the same object.
      return new DialogConfirmBinding((RelativeLayout) rootView, buttonCancel, buttonConfirm,
          buttonLayout, closeButton, dialogView, textMessage, textTitle);
    }
    // id holds the ID of the lookup that returned null; the dialogView step never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
