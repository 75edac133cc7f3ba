/*
 * Binds item_scan_history, a row that holds network details and selection views. inflate builds
 * the tree and passes the root to bind, which looks up nine children in a fixed order and returns
 * a binding only when all of them are present. The first absent view ends bind with a
 * NullPointerException naming its id. itemLayout and selectionLayout are FrameLayouts found
 * beneath the root, so neither is the same object as getRoot(). All fields are final and set once
 * by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;

/**
 * Typed access to item_scan_history: one scanned network with its details, share button and
 * selection views.
 */
public final class ItemScanHistoryBinding implements ViewBinding {
  /**
   * Root FrameLayout, cast only when all nine lookups have succeeded, so a wrong root type throws
   * ClassCastException at the return.
   */
  private final FrameLayout rootView;

  public final AppCompatTextView dateText;

  public final AppCompatImageView detailButton;

  /**
   * A FrameLayout child found by id, distinct from rootView despite sharing its type.
   */
  public final FrameLayout itemLayout;

  public final AppCompatTextView passwordText;

  public final AppCompatTextView securityText;

  /**
   * Declared as plain View, so any view class with this id passes the cast in bind.
   */
  public final View selectedBackground;

  public final AppCompatImageView selectedIcon;

  public final FrameLayout selectionLayout;

  public final AppCompatTextView wifiNameText;

  /**
   * Private, so bind is the only way to build a binding; it passes only views it has already
   * checked for null.
   */
  private ItemScanHistoryBinding(final @NonNull FrameLayout rootView,
      final @NonNull AppCompatTextView dateText, final @NonNull AppCompatImageView detailButton,
      final @NonNull FrameLayout itemLayout, final @NonNull AppCompatTextView passwordText,
      final @NonNull AppCompatTextView securityText, final @NonNull View selectedBackground,
      final @NonNull AppCompatImageView selectedIcon, final @NonNull FrameLayout selectionLayout,
      final @NonNull AppCompatTextView wifiNameText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.detailButton = detailButton;
    this.itemLayout = itemLayout;
    this.passwordText = passwordText;
    this.securityText = securityText;
    this.selectedBackground = selectedBackground;
    this.selectedIcon = selectedIcon;
    this.selectionLayout = selectionLayout;
    this.wifiNameText = wifiNameText;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemScanHistoryBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the layout params; with attachToParent true, addView appends the row as
   * parent's last child.
   */
  public static @NonNull ItemScanHistoryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view and throws
    // NullPointerException when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.item_scan_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemScanHistoryBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Order: dateText, detailButton, itemLayout, passwordText, securityText, selectedBackground,
    // selectedIcon, selectionLayout, wifiNameText. If passwordText is absent, the break carries
    // R.id.passwordText and the last five ids are not searched.
    missingId: {
      id = R.id.dateText;
      final AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.detailButton;
      final AppCompatImageView detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      // findChildViewById does not match the root itself, so this finds a descendant FrameLayout
      // with this id, not rootView.
      final FrameLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.passwordText;
      final AppCompatTextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.securityText;
      final AppCompatTextView securityText = ViewBindings.findChildViewById(rootView, id);
      if (securityText == null) {
        break missingId;
      }

      id = R.id.selectedBackground;
      final View selectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectedBackground == null) {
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

      id = R.id.wifiNameText;
      final AppCompatTextView wifiNameText = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root is cast to FrameLayout here.
      return new ItemScanHistoryBinding((FrameLayout) rootView, dateText, detailButton, itemLayout,
          passwordText, securityText, selectedBackground, selectedIcon, selectionLayout,
          wifiNameText);
    }
    // getResourceName gives "package:id/name", for example ending in "id/passwordText" in the case
    // above; an unnamed id throws Resources.NotFoundException instead.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
