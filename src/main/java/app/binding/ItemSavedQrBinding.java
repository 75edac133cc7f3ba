/*
 * Binds item_saved_qr. inflate creates the tree, and bind resolves six children beneath the
 * FrameLayout root in a fixed order, failing with a NullPointerException that names the first one
 * missing. Unlike rows whose layout is the root, itemLayout here is a RelativeLayout child found
 * by id, so it and getRoot() are distinct views. selectionLayout is likewise a FrameLayout below
 * the root, separate from it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;

/**
 * Typed access to item_saved_qr: a saved QR image with its name, share button and selection mark.
 */
public final class ItemSavedQrBinding implements ViewBinding {
  /**
   * Root FrameLayout, cast only at the return, so another root type throws ClassCastException
   * after all six lookups succeed.
   */
  private final FrameLayout rootView;

  /**
   * A RelativeLayout child found by id, not the root; listeners set on it do not cover the root.
   */
  public final RelativeLayout itemLayout;

  public final AppCompatImageView qrImage;

  public final AppCompatTextView qrNameText;

  public final AppCompatImageView qrUriButton;

  public final AppCompatImageView selectedIcon;

  /**
   * Found by id among the root's children and their descendants, so it is a different FrameLayout
   * from rootView even though the types match.
   */
  public final FrameLayout selectionLayout;

  private ItemSavedQrBinding(final @NonNull FrameLayout rootView,
      final @NonNull RelativeLayout itemLayout, final @NonNull AppCompatImageView qrImage,
      final @NonNull AppCompatTextView qrNameText, final @NonNull AppCompatImageView qrUriButton,
      final @NonNull AppCompatImageView selectedIcon, final @NonNull FrameLayout selectionLayout) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.qrImage = qrImage;
    this.qrNameText = qrNameText;
    this.qrUriButton = qrUriButton;
    this.selectedIcon = selectedIcon;
    this.selectionLayout = selectionLayout;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemSavedQrBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent can supply layout params, then adds the row only when
   * attachToParent is true.
   */
  public static @NonNull ItemSavedQrBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view and throws
    // NullPointerException when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.item_saved_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemSavedQrBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run itemLayout, qrImage, qrNameText, qrUriButton, selectedIcon, selectionLayout. If
    // qrUriButton is missing, the break carries its id, and selectedIcon and selectionLayout are
    // never searched.
    missingId: {
      id = R.id.itemLayout;
      final RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.qrImage;
      final AppCompatImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.qrNameText;
      // The found view is cast to AppCompatTextView on assignment, so a view with this id of
      // another class throws ClassCastException.
      final AppCompatTextView qrNameText = ViewBindings.findChildViewById(rootView, id);
      if (qrNameText == null) {
        break missingId;
      }

      id = R.id.qrUriButton;
      final AppCompatImageView qrUriButton = ViewBindings.findChildViewById(rootView, id);
      if (qrUriButton == null) {
        break missingId;
      }

      id = R.id.selectedIcon;
      final AppCompatImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.selectionLayout;
      final FrameLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      return new ItemSavedQrBinding((FrameLayout) rootView, itemLayout, qrImage, qrNameText,
          qrUriButton, selectedIcon, selectionLayout);
    }
    // The failing id resolves to a "package:id/name" string, for example ending in
    // "id/qrUriButton" in the case above.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
