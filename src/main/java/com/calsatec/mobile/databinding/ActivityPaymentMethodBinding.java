/*
 * Binds the payment-method screen to a LinearLayoutCompat root. Its children are two image
 * buttons, a continue button, a selector, a card input view from the Adyen checkout library, an
 * invoice container, a scroll view, three text views and a toolbar bound through
 * LayoutToolbarDefaultBinding. inflate creates the layout unattached and passes its root to bind.
 * bind finds the eleven children by id, then builds the final-field holder in one constructor
 * call. The first absent id stops binding with a NullPointerException naming that id.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.adyen.checkout.card.CardView;
import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMSelectButton;

public final class ActivityPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageButton buttonBankTransfer;

  @NonNull
  public final CMButton buttonContinue;

  @NonNull
  public final ImageButton buttonPayPal;

  @NonNull
  public final CMSelectButton buttonPaymentMethod;

  /**
   * Typed as the checkout library's CardView, so the layout must use that class for this id. A
   * different view class with the same id fails at the lookup's cast.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayoutCompat invoiceLayout;

  /**
   * Found anywhere under the root, so other bound views may sit inside it. The binding records
   * only references, not how the views are nested.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textMessageInvoice;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Three parameters are TextView and two are ImageButton. The call in bind must keep this order,
   * or views of the same type would be swapped without a compile error.
   */
  private ActivityPaymentMethodBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageButton buttonBankTransfer, @NonNull CMButton buttonContinue,
      @NonNull ImageButton buttonPayPal, @NonNull CMSelectButton buttonPaymentMethod,
      @NonNull CardView cardView, @NonNull LinearLayoutCompat invoiceLayout,
      @NonNull ScrollView scrollView, @NonNull TextView textHeader, @NonNull TextView textMessage,
      @NonNull TextView textMessageInvoice, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonBankTransfer = buttonBankTransfer;
    this.buttonContinue = buttonContinue;
    this.buttonPayPal = buttonPayPal;
    this.buttonPaymentMethod = buttonPaymentMethod;
    this.cardView = cardView;
    this.invoiceLayout = invoiceLayout;
    this.scrollView = scrollView;
    this.textHeader = textHeader;
    this.textMessage = textMessage;
    this.textMessageInvoice = textMessageInvoice;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's declared layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the method can always pass the inflated root, not the parent, to
    // bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.buttonBankTransfer;
      ImageButton buttonBankTransfer = rootView.findViewById(id);
      if (buttonBankTransfer == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      CMButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonPayPal;
      ImageButton buttonPayPal = rootView.findViewById(id);
      if (buttonPayPal == null) {
        break missingId;
      }

      id = R.id.buttonPaymentMethod;
      CMSelectButton buttonPaymentMethod = rootView.findViewById(id);
      if (buttonPaymentMethod == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.invoiceLayout;
      LinearLayoutCompat invoiceLayout = rootView.findViewById(id);
      if (invoiceLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textMessageInvoice;
      TextView textMessageInvoice = rootView.findViewById(id);
      if (textMessageInvoice == null) {
        break missingId;
      }

      // Looked up last, so it is reached only after the ten other lookups have succeeded.
      id = R.id.toolbarLayout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The found view becomes the nested binding's root. Any exception thrown inside
      // LayoutToolbarDefaultBinding.bind leaves this method without being caught.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivityPaymentMethodBinding((LinearLayoutCompat) rootView, buttonBankTransfer,
          buttonContinue, buttonPayPal, buttonPaymentMethod, cardView, invoiceLayout, scrollView,
          textHeader, textMessage, textMessageInvoice, binding_toolbarLayout);
    }
    // For example, a missing invoiceLayout leaves id at R.id.invoiceLayout, so the message ends
    // with com.calsatec.mobile:id/invoiceLayout and the five lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
