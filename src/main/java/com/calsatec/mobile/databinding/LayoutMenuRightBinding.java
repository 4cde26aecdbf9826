/*
 * Holds typed references to the twenty required child views of the layout_menu_right layout, whose
 * root is a CMRightMenuView. The children include six LinearLayoutCompat buttons, six text labels
 * with a badge, five selection indicator views and a RecyclerView. inflate builds the tree and
 * passes its root to bind. bind looks up every child by ID in alphabetical order and creates the
 * binding through the private constructor only when all of them are present. The first missing ID
 * is reported in a NullPointerException.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMRightMenuView;

public final class LayoutMenuRightBinding implements ViewBinding {
  @NonNull
  private final CMRightMenuView rootView;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies the lookup. The same holds for
   * the other four indicator fields.
   */
  @NonNull
  public final View allSelectedIndicator;

  @NonNull
  public final View archiveSelectedIndicator;

  @NonNull
  public final TextView badgeNewText;

  /**
   * findViewById's generic result is cast on assignment in bind, so a different widget type under
   * a button ID throws ClassCastException there. This holds for all six button fields.
   */
  @NonNull
  public final LinearLayoutCompat buttonAll;

  @NonNull
  public final LinearLayoutCompat buttonArchive;

  @NonNull
  public final LinearLayoutCompat buttonNew;

  @NonNull
  public final LinearLayoutCompat buttonScan;

  @NonNull
  public final LinearLayoutCompat buttonStorage;

  @NonNull
  public final LinearLayoutCompat buttonTrash;

  @NonNull
  public final View newSelectedIndicator;

  /**
   * Shares its ID name with the list in other layouts. findViewById searches only this root's
   * subtree, so the lookup stays within this menu.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View scanSelectedIndicator;

  @NonNull
  public final View storageSelectedIndicator;

  @NonNull
  public final TextView textAll;

  @NonNull
  public final TextView textArchive;

  @NonNull
  public final TextView textNew;

  @NonNull
  public final TextView textScans;

  @NonNull
  public final TextView textStorage;

  @NonNull
  public final TextView textTrash;

  @NonNull
  public final View trashSelectedIndicator;

  /**
   * Parameters follow the alphabetical order of the fields. Many share a type, so swapping two of
   * the same type would still compile yet store the wrong views.
   */
  private LayoutMenuRightBinding(@NonNull CMRightMenuView rootView,
      @NonNull View allSelectedIndicator, @NonNull View archiveSelectedIndicator,
      @NonNull TextView badgeNewText, @NonNull LinearLayoutCompat buttonAll,
      @NonNull LinearLayoutCompat buttonArchive, @NonNull LinearLayoutCompat buttonNew,
      @NonNull LinearLayoutCompat buttonScan, @NonNull LinearLayoutCompat buttonStorage,
      @NonNull LinearLayoutCompat buttonTrash, @NonNull View newSelectedIndicator,
      @NonNull RecyclerView recyclerView, @NonNull View scanSelectedIndicator,
      @NonNull View storageSelectedIndicator, @NonNull TextView textAll,
      @NonNull TextView textArchive, @NonNull TextView textNew, @NonNull TextView textScans,
      @NonNull TextView textStorage, @NonNull TextView textTrash,
      @NonNull View trashSelectedIndicator) {
    this.rootView = rootView;
    this.allSelectedIndicator = allSelectedIndicator;
    this.archiveSelectedIndicator = archiveSelectedIndicator;
    this.badgeNewText = badgeNewText;
    this.buttonAll = buttonAll;
    this.buttonArchive = buttonArchive;
    this.buttonNew = buttonNew;
    this.buttonScan = buttonScan;
    this.buttonStorage = buttonStorage;
    this.buttonTrash = buttonTrash;
    this.newSelectedIndicator = newSelectedIndicator;
    this.recyclerView = recyclerView;
    this.scanSelectedIndicator = scanSelectedIndicator;
    this.storageSelectedIndicator = storageSelectedIndicator;
    this.textAll = textAll;
    this.textArchive = textArchive;
    this.textNew = textNew;
    this.textScans = textScans;
    this.textStorage = textStorage;
    this.textTrash = textTrash;
    this.trashSelectedIndicator = trashSelectedIndicator;
  }

  @Override
  @NonNull
  public CMRightMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached menu. The caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params, and the root is returned rather than the parent. A true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.layout_menu_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuRightBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block.
    int id;
    // Twenty lookups run in a fixed order, and id is overwritten before each one. If badgeNewText
    // and textTrash are both missing, the block exits at badgeNewText, the third lookup, and
    // textTrash is never checked.
    missingId: {
      id = R.id.allSelectedIndicator;
      View allSelectedIndicator = rootView.findViewById(id);
      if (allSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.archiveSelectedIndicator;
      View archiveSelectedIndicator = rootView.findViewById(id);
      if (archiveSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.badgeNewText;
      TextView badgeNewText = rootView.findViewById(id);
      if (badgeNewText == null) {
        break missingId;
      }

      id = R.id.buttonAll;
      LinearLayoutCompat buttonAll = rootView.findViewById(id);
      if (buttonAll == null) {
        break missingId;
      }

      id = R.id.buttonArchive;
      LinearLayoutCompat buttonArchive = rootView.findViewById(id);
      if (buttonArchive == null) {
        break missingId;
      }

      id = R.id.buttonNew;
      LinearLayoutCompat buttonNew = rootView.findViewById(id);
      if (buttonNew == null) {
        break missingId;
      }

      id = R.id.buttonScan;
      LinearLayoutCompat buttonScan = rootView.findViewById(id);
      if (buttonScan == null) {
        break missingId;
      }

      id = R.id.buttonStorage;
      LinearLayoutCompat buttonStorage = rootView.findViewById(id);
      if (buttonStorage == null) {
        break missingId;
      }

      id = R.id.buttonTrash;
      LinearLayoutCompat buttonTrash = rootView.findViewById(id);
      if (buttonTrash == null) {
        break missingId;
      }

      id = R.id.newSelectedIndicator;
      View newSelectedIndicator = rootView.findViewById(id);
      if (newSelectedIndicator == null) {
        break missingId;
      }

      // findViewById checks rootView first and then its descendants, so if more than one view in
      // the subtree carries this ID, one match is returned.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scanSelectedIndicator;
      View scanSelectedIndicator = rootView.findViewById(id);
      if (scanSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.storageSelectedIndicator;
      View storageSelectedIndicator = rootView.findViewById(id);
      if (storageSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.textAll;
      TextView textAll = rootView.findViewById(id);
      if (textAll == null) {
        break missingId;
      }

      id = R.id.textArchive;
      TextView textArchive = rootView.findViewById(id);
      if (textArchive == null) {
        break missingId;
      }

      id = R.id.textNew;
      TextView textNew = rootView.findViewById(id);
      if (textNew == null) {
        break missingId;
      }

      id = R.id.textScans;
      TextView textScans = rootView.findViewById(id);
      if (textScans == null) {
        break missingId;
      }

      id = R.id.textStorage;
      TextView textStorage = rootView.findViewById(id);
      if (textStorage == null) {
        break missingId;
      }

      id = R.id.textTrash;
      TextView textTrash = rootView.findViewById(id);
      if (textTrash == null) {
        break missingId;
      }

      id = R.id.trashSelectedIndicator;
      View trashSelectedIndicator = rootView.findViewById(id);
      if (trashSelectedIndicator == null) {
        break missingId;
      }

      // Reached only after all twenty children were found. The root must still be a
      // CMRightMenuView or this cast throws ClassCastException.
      return new LayoutMenuRightBinding((CMRightMenuView) rootView, allSelectedIndicator,
          archiveSelectedIndicator, badgeNewText, buttonAll, buttonArchive, buttonNew, buttonScan,
          buttonStorage, buttonTrash, newSelectedIndicator, recyclerView, scanSelectedIndicator,
          storageSelectedIndicator, textAll, textArchive, textNew, textScans, textStorage,
          textTrash, trashSelectedIndicator);
    }
    // Only reachable through a break, with id naming the first absent view in lookup order.
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
