/*
 * Binds item_scanned_wifi, a row of one scanned network. bind finds bssidText, treats the root
 * itself as itemLayout, then finds wifiNameText, and returns a binding only when both text views
 * exist. inflate creates the tree and hands it to bind. Because itemLayout and getRoot() are one
 * object, a listener set through either applies to the whole row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;

/**
 * Typed access to item_scanned_wifi: one network found by the Wi-Fi scan.
 */
public final class ItemScannedWifiBinding implements ViewBinding {
  /**
   * The same object as itemLayout; it is cast to LinearLayout in bind before the second lookup.
   */
  private final LinearLayout rootView;

  public final AppCompatTextView bssidText;

  /**
   * Not looked up by id, so bind never checks it for presence; a root that is not a LinearLayout
   * throws ClassCastException instead.
   */
  public final LinearLayout itemLayout;

  public final AppCompatTextView wifiNameText;

  private ItemScannedWifiBinding(final @NonNull LinearLayout rootView,
      final @NonNull AppCompatTextView bssidText, final @NonNull LinearLayout itemLayout,
      final @NonNull AppCompatTextView wifiNameText) {
    this.rootView = rootView;
    this.bssidText = bssidText;
    this.itemLayout = itemLayout;
    this.wifiNameText = wifiNameText;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemScannedWifiBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes layout params; list adapters normally pass attachToParent false and let the
   * list add the row.
   */
  public static @NonNull ItemScannedWifiBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view and throws
    // NullPointerException when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.item_scanned_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemScannedWifiBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // bssidText is searched first, so it is reported when both text views are missing.
      id = R.id.bssidText;
      final AppCompatTextView bssidText = ViewBindings.findChildViewById(rootView, id);
      if (bssidText == null) {
        break missingId;
      }

      // The root is itemLayout itself, so itemLayout and getRoot() return the same view.
      final LinearLayout itemLayout = (LinearLayout) rootView;

      // Searched after the root cast, so a wrong root type fails with ClassCastException before
      // wifiNameText is looked up.
      id = R.id.wifiNameText;
      final AppCompatTextView wifiNameText = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameText == null) {
        break missingId;
      }

      // The root is cast once more; both casts refer to the same view already stored as
      // itemLayout.
      return new ItemScannedWifiBinding((LinearLayout) rootView, bssidText, itemLayout,
          wifiNameText);
    }
    // Yields the "package:id/name" string of the failing id, for example ending in
    // "id/wifiNameText".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
