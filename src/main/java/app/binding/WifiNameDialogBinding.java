/*
 * Binds the Wi-Fi name dialog's layout to a save button and an edit text. inflate builds the
 * views, attaches them to parent only when asked, and passes the root to bind. bind requires
 * btnSave and then edtWifiName, and throws with the resource name of the first one that is absent.
 * Dialogs.showWifiNameDialog writes its message into edtWifiName and calls back from btnSave.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;

/**
 * Typed access to dialog_wifi_name; edtWifiName shows the message read-only.
 */
public final class WifiNameDialogBinding implements ViewBinding {
  /**
   * The root must really be a LinearLayout, because bind casts it only after both child lookups
   * have succeeded.
   */
  private final LinearLayout rootView;

  public final AppCompatButton btnSave;

  /**
   * showWifiNameDialog fills this with setText each time it opens a dialog, replacing any text
   * from the layout.
   */
  public final AppCompatEditText edtWifiName;

  private WifiNameDialogBinding(final @NonNull LinearLayout rootView,
      final @NonNull AppCompatButton btnSave, final @NonNull AppCompatEditText edtWifiName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edtWifiName = edtWifiName;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching. The dialog code attaches the root through setContentView.
   */
  public static @NonNull WifiNameDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull WifiNameDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view and throws
    // NullPointerException when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.dialog_wifi_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both views are missing, the message names btnSave, since it is looked up first.
   */
  public static @NonNull WifiNameDialogBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnSave;
      final AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtWifiName;
      final AppCompatEditText edtWifiName = ViewBindings.findChildViewById(rootView, id);
      if (edtWifiName == null) {
        break missingId;
      }

      return new WifiNameDialogBinding((LinearLayout) rootView, btnSave, edtWifiName);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
