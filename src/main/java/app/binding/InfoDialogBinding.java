/*
 * Binds dialog_info, whose one required child is btnOk. inflate builds the tree and passes the
 * root to bind, which returns a binding holding the root and the button, or throws a
 * NullPointerException naming the button's id. getRoot() gives the LinearLayout to show.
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
 * Typed access to dialog_info, the offline notice.
 */
public final class InfoDialogBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout at the return, so another root type throws
   * ClassCastException after btnOk is found.
   */
  private final LinearLayout rootView;

  public final AppCompatButton btnOk;

  private InfoDialogBinding(final @NonNull LinearLayout rootView,
      final @NonNull AppCompatButton btnOk) {
    this.rootView = rootView;
    this.btnOk = btnOk;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull InfoDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull InfoDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view and throws
    // NullPointerException when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull InfoDialogBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // With a single lookup, the break can only carry R.id.btnOk, so a failure message always names
    // that id.
    missingId: {
      id = R.id.btnOk;
      final AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      return new InfoDialogBinding((LinearLayout) rootView, btnOk);
    }
    // getResourceName yields the "package:id/btnOk" form used in the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
