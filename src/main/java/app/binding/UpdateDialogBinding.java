/*
 * Binds the update dialog's layout to typed fields for its two buttons. inflate creates the view
 * tree, attaches it to parent only on request, and passes the root to bind. bind finds btnCancel
 * and then btnUpdate by id, and throws with the resource name of the first one that is absent.
 * Dialogs.showUpdateDialog inflates it with no parent and wires both buttons.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;

/**
 * Typed access to dialog_update.
 */
public final class UpdateDialogBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to one. Any other root type fails with
   * ClassCastException once both buttons have been found.
   */
  private final LinearLayout rootView;

  public final AppCompatButton btnCancel;

  public final AppCompatButton btnUpdate;

  private UpdateDialogBinding(final @NonNull LinearLayout rootView,
      final @NonNull AppCompatButton btnCancel, final @NonNull AppCompatButton btnUpdate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the caller places the root itself, as Dialog.setContentView
   * does in showUpdateDialog.
   */
  public static @NonNull UpdateDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull UpdateDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view and throws
    // NullPointerException when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both buttons must exist. If neither does, only btnCancel is named, because it is looked up
   * first.
   */
  public static @NonNull UpdateDialogBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnCancel;
      final AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      final AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      return new UpdateDialogBinding((LinearLayout) rootView, btnCancel, btnUpdate);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
