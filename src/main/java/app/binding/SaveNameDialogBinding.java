/*
 * Binds dialog_save_name. inflate creates the tree and bind resolves btnCancel, btnSave,
 * edtImageName and tvError beneath the LinearLayout root, storing them with the root in final
 * fields. If any is absent, bind throws a NullPointerException naming the first one missing, so a
 * binding never holds a null view. Reading the name, showing errors and handling clicks are all
 * left to the holder of the binding.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;

/**
 * Typed access to dialog_save_name.
 */
public final class SaveNameDialogBinding implements ViewBinding {
  /**
   * Root LinearLayout, cast at the return after all four lookups, so a wrong root type throws
   * ClassCastException there.
   */
  private final LinearLayout rootView;

  public final AppCompatButton btnCancel;

  public final AppCompatButton btnSave;

  /**
   * Typed AppCompatEditText; a view with this id of another class throws ClassCastException when
   * bind assigns it.
   */
  public final AppCompatEditText edtImageName;

  public final AppCompatTextView tvError;

  private SaveNameDialogBinding(final @NonNull LinearLayout rootView,
      final @NonNull AppCompatButton btnCancel, final @NonNull AppCompatButton btnSave,
      final @NonNull AppCompatEditText edtImageName, final @NonNull AppCompatTextView tvError) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.edtImageName = edtImageName;
    this.tvError = tvError;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull SaveNameDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach off and then calling addView lets parent build the layout params while
   * bind still gets the layout's own root.
   */
  public static @NonNull SaveNameDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view and throws
    // NullPointerException when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.dialog_save_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull SaveNameDialogBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Order is btnCancel, btnSave, edtImageName, tvError. If edtImageName and tvError are both
    // missing, the break carries R.id.edtImageName.
    missingId: {
      id = R.id.btnCancel;
      final AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      final AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtImageName;
      final AppCompatEditText edtImageName = ViewBindings.findChildViewById(rootView, id);
      if (edtImageName == null) {
        break missingId;
      }

      id = R.id.tvError;
      final AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new SaveNameDialogBinding((LinearLayout) rootView, btnCancel, btnSave, edtImageName,
          tvError);
    }
    // Resolves the failing id to "package:id/name", for example ending in "id/edtImageName" in
    // that case.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
