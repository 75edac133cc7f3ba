/*
 * Binds the Wi-Fi turn-on dialog's layout to two buttons and a message text view. inflate builds
 * the tree, attaches it to parent only on request, and hands the root to bind. bind finds
 * btnCancel, btnOk and tvMessage in that order and throws with the resource name of the first one
 * that is missing. Dialogs.showWifiTurnOnDialog sets the message at runtime and wires OK and
 * Cancel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;

/**
 * Typed access to dialog_wifi_turn_on.
 */
public final class WifiTurnOnDialogBinding implements ViewBinding {
  /**
   * Kept as a LinearLayout because bind casts the root to that type. A different root type fails
   * with ClassCastException after the three lookups.
   */
  private final LinearLayout rootView;

  public final AppCompatButton btnCancel;

  public final AppCompatButton btnOk;

  /**
   * showWifiTurnOnDialog always overwrites this text, so any text in the layout is never shown.
   */
  public final AppCompatTextView tvMessage;

  private WifiTurnOnDialogBinding(final @NonNull LinearLayout rootView,
      final @NonNull AppCompatButton btnCancel, final @NonNull AppCompatButton btnOk,
      final @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.tvMessage = tvMessage;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching. The dialog code attaches the root itself.
   */
  public static @NonNull WifiTurnOnDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull WifiTurnOnDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view and throws
    // NullPointerException when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.dialog_wifi_turn_on, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All three views are required. With several missing, the error names the earliest in the order
   * btnCancel, btnOk, tvMessage.
   */
  public static @NonNull WifiTurnOnDialogBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnCancel;
      final AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      final AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      final AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new WifiTurnOnDialogBinding((LinearLayout) rootView, btnCancel, btnOk, tvMessage);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
