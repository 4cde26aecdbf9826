/*
 * Turns the sign-in screen's view tree into one object whose public final fields hold its buttons,
 * text inputs, sign-in widgets and a nested toolbar binding. Either inflate overload builds the
 * tree from activity_signin and passes the root to bind, or a caller hands an already inflated
 * root straight to bind. bind finds each required child in a fixed order and builds the holder
 * only when every lookup succeeds; otherwise it throws and names the first ID it could not find.
 * The private constructor sets each field once, so the holder does not change after bind returns.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

/**
 * Class that binds the <code>activity_signin</code> layout file.
 */
public final class ActivitySigninBinding implements ViewBinding {
  /**
   * The object bind received, cast to LinearLayoutCompat; getRoot hands back this same instance.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LoginButton buttonFacebook;

  @NonNull
  public final CMButton createButton;

  @NonNull
  public final TextView forgotButton;

  @NonNull
  public final SignInButton googleSignin;

  @NonNull
  public final CMButton loginButton;

  @NonNull
  public final CMEditText passwordText;

  @NonNull
  public final LinearLayoutCompat socialLayout;

  @NonNull
  public final CMEditText textInputNewEmail;

  @NonNull
  public final TextView titleCreateAccountText;

  /**
   * Holds a binding over the included toolbar rather than the raw view, so the toolbar's children
   * are reached through this field.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Private so instances only come from bind, which has already null-checked every argument before
   * calling it.
   */
  private ActivitySigninBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LoginButton buttonFacebook, @NonNull CMButton createButton,
      @NonNull TextView forgotButton, @NonNull SignInButton googleSignin,
      @NonNull CMButton loginButton, @NonNull CMEditText passwordText,
      @NonNull LinearLayoutCompat socialLayout, @NonNull CMEditText textInputNewEmail,
      @NonNull TextView titleCreateAccountText, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonFacebook = buttonFacebook;
    this.createButton = createButton;
    this.forgotButton = forgotButton;
    this.googleSignin = googleSignin;
    this.loginButton = loginButton;
    this.passwordText = passwordText;
    this.socialLayout = socialLayout;
    this.textInputNewEmail = textInputNewEmail;
    this.titleCreateAccountText = titleCreateAccountText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is inflated with no parent layout params and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent but false lets the inflater take layout params from parent while
    // addView below does the attaching. The result is always the inflated root, not the parent.
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the labeled block can report which
    // view was missing.
    int id;
    // Any break leaves this block and skips the return, falling through to the exception; reaching
    // the return means all ten lookups found a view.
    missingId: {
      id = R.id.buttonFacebook;
      // findViewById searches rootView and its descendants. The cast throws ClassCastException if
      // the view with this ID has another type, and nothing here catches it.
      LoginButton buttonFacebook = (LoginButton) rootView.findViewById(id);
      if (buttonFacebook == null) {
        break missingId;
      }

      id = R.id.createButton;
      CMButton createButton = (CMButton) rootView.findViewById(id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.forgotButton;
      TextView forgotButton = (TextView) rootView.findViewById(id);
      if (forgotButton == null) {
        break missingId;
      }

      id = R.id.googleSignin;
      SignInButton googleSignin = (SignInButton) rootView.findViewById(id);
      if (googleSignin == null) {
        break missingId;
      }

      id = R.id.loginButton;
      CMButton loginButton = (CMButton) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordText;
      CMEditText passwordText = (CMEditText) rootView.findViewById(id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.socialLayout;
      LinearLayoutCompat socialLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (socialLayout == null) {
        break missingId;
      }

      id = R.id.textInputNewEmail;
      CMEditText textInputNewEmail = (CMEditText) rootView.findViewById(id);
      if (textInputNewEmail == null) {
        break missingId;
      }

      id = R.id.titleCreateAccountText;
      TextView titleCreateAccountText = (TextView) rootView.findViewById(id);
      if (titleCreateAccountText == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Kept as a plain View because only its child binding is stored; the null check still fails
      // fast if the included layout is absent.
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivitySigninBinding((LinearLayoutCompat) rootView, buttonFacebook, createButton,
          forgotButton, googleSignin, loginButton, passwordText, socialLayout, textInputNewEmail,
          titleCreateAccountText, binding_toolbarLayout);
    }
    // Example: if passwordText is absent, id still equals R.id.passwordText, and getResourceName
    // gives a name such as com.calsatec.mobile:id/passwordText for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
