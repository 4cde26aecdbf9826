/*
 * Holds typed references to the views of the item_postbox layout, so callers reach its children
 * without repeated lookups. Both inflate overloads build the layout and pass its root to bind.
 * bind finds each required child by id and wraps the header child in its own binding. It then
 * passes everything to the private constructor, or stops with a NullPointerException naming the
 * first id it cannot find. All fields are final and set once, so a binding always describes the
 * single view tree it was bound to.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMItemView;
import com.calsatec.mobile.views.CMTextView;
import com.calsatec.mobile.views.ItemPostbox;

/**
 * Instances come only from bind, because the constructor is private; rootView and root end up
 * pointing at the same ItemPostbox object.
 */
public final class ItemPostboxBinding implements ViewBinding {
  @NonNull
  private final ItemPostbox rootView;

  /**
   * A nested binding created by LayoutHeaderSelectBinding.bind from the child found under
   * R.id.headerSelectLayout, rather than a raw view.
   */
  @NonNull
  public final LayoutHeaderSelectBinding headerSelectLayout;

  @NonNull
  public final CMItemView postboxLocationView;

  @NonNull
  public final CMItemView postboxTypeView;

  @NonNull
  public final ItemPostbox root;

  @NonNull
  public final CMTextView textCompanyName;

  @NonNull
  public final CMTextView textName;

  @NonNull
  public final CMTextView titleCompanyText;

  @NonNull
  public final CMTextView titleNameText;

  @NonNull
  public final TextView verifyCompany;

  @NonNull
  public final TextView verifyName;

  private ItemPostboxBinding(@NonNull ItemPostbox rootView,
      @NonNull LayoutHeaderSelectBinding headerSelectLayout,
      @NonNull CMItemView postboxLocationView, @NonNull CMItemView postboxTypeView,
      @NonNull ItemPostbox root, @NonNull CMTextView textCompanyName,
      @NonNull CMTextView textName, @NonNull CMTextView titleCompanyText,
      @NonNull CMTextView titleNameText, @NonNull TextView verifyCompany,
      @NonNull TextView verifyName) {
    this.rootView = rootView;
    this.headerSelectLayout = headerSelectLayout;
    this.postboxLocationView = postboxLocationView;
    this.postboxTypeView = postboxTypeView;
    this.root = root;
    this.textCompanyName = textCompanyName;
    this.textName = textName;
    this.titleCompanyText = titleCompanyText;
    this.titleNameText = titleNameText;
    this.verifyCompany = verifyCompany;
    this.verifyName = verifyName;
  }

  /**
   * Narrows the ViewBinding return type to ItemPostbox, so callers get the custom root without a
   * cast.
   */
  @Override
  @NonNull
  public ItemPostbox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to derive layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params for the root.
    // Passing false stops the inflater from attaching it, and attaching is left to the explicit
    // addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_postbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostboxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break anywhere in this labeled block skips the constructor call and falls through to the
    // error path, with id still holding the failed lookup. For example, a missing textName leaves
    // id at R.id.textName, and that name appears in the message.
    missingId: {
      id = R.id.headerSelectLayout;
      View headerSelectLayout = rootView.findViewById(id);
      if (headerSelectLayout == null) {
        break missingId;
      }
      // The header child is bound at once; if a later lookup fails, this nested binding is dropped
      // along with the other views found so far.
      LayoutHeaderSelectBinding binding_headerSelectLayout = LayoutHeaderSelectBinding.bind(headerSelectLayout);

      id = R.id.postboxLocationView;
      CMItemView postboxLocationView = rootView.findViewById(id);
      if (postboxLocationView == null) {
        break missingId;
      }

      id = R.id.postboxTypeView;
      CMItemView postboxTypeView = rootView.findViewById(id);
      if (postboxTypeView == null) {
        break missingId;
      }

      // No lookup is needed, because the root is the view handed to bind; a view of another type
      // fails here with ClassCastException before textCompanyName is searched.
      ItemPostbox root = (ItemPostbox) rootView;

      id = R.id.textCompanyName;
      CMTextView textCompanyName = rootView.findViewById(id);
      if (textCompanyName == null) {
        break missingId;
      }

      id = R.id.textName;
      CMTextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.titleCompanyText;
      CMTextView titleCompanyText = rootView.findViewById(id);
      if (titleCompanyText == null) {
        break missingId;
      }

      id = R.id.titleNameText;
      CMTextView titleNameText = rootView.findViewById(id);
      if (titleNameText == null) {
        break missingId;
      }

      id = R.id.verifyCompany;
      TextView verifyCompany = rootView.findViewById(id);
      if (verifyCompany == null) {
        break missingId;
      }

      id = R.id.verifyName;
      TextView verifyName = rootView.findViewById(id);
      if (verifyName == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so the private rootView and the public root
      // hold the same reference.
      return new ItemPostboxBinding((ItemPostbox) rootView, binding_headerSelectLayout,
          postboxLocationView, postboxTypeView, root, textCompanyName, textName, titleCompanyText,
          titleNameText, verifyCompany, verifyName);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry, so the
    // message shows a readable id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
