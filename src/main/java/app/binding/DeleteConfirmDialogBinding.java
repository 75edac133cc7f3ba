/*
 * Binds dialog_delete_confirm. inflate creates the tree and attaches it only when asked, then bind
 * resolves btnCancel, btnDelete and tvMessage under the root and keeps them in final public
 * fields. Any absent view aborts bind with a NullPointerException that names it, so holders of a
 * binding can use every field without null checks.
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
 * Typed access to dialog_delete_confirm.
 */
public final class DeleteConfirmDialogBinding implements ViewBinding {
  /**
   * Root LinearLayout from the layout, cast in bind after the three lookups, so a different root
   * type throws ClassCastException there.
   */
  private final LinearLayout rootView;

  public final AppCompatButton btnCancel;

  public final AppCompatButton btnDelete;

  public final AppCompatTextView tvMessage;

  private DeleteConfirmDialogBinding(final @NonNull LinearLayout rootView,
      final @NonNull AppCompatButton btnCancel, final @NonNull AppCompatButton btnDelete,
      final @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.tvMessage = tvMessage;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull DeleteConfirmDialogBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, addView appends root as parent's last child after inflation has
   * already built its layout params from parent.
   */
  public static @NonNull DeleteConfirmDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view and throws
    // NullPointerException when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.dialog_delete_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull DeleteConfirmDialogBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Search order is btnCancel, btnDelete, tvMessage. With btnDelete missing, id is
    // R.id.btnDelete at the break and tvMessage is not looked up.
    missingId: {
      id = R.id.btnCancel;
      final AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      final AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      final AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DeleteConfirmDialogBinding((LinearLayout) rootView, btnCancel, btnDelete,
          tvMessage);
    }
    // Resolves the failing id to its "package:id/name" string for the message; an id with no name
    // here throws Resources.NotFoundException instead.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
