/*
 * Gives typed fields for the four views of the steps dialog layout that other code reads or
 * changes. inflate builds the view tree without attaching it, adds it to parent only when asked,
 * and passes the root to bind. bind looks up each view by id in a fixed order and builds the
 * binding only when all four are present. Otherwise it throws, naming the resource of the first
 * view that is missing. Dialogs.showStepsDialog fills tvStep2 and tvStep3 and wires the two
 * buttons.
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
 * Typed access to dialog_steps; the first step is fixed text in the layout.
 */
public final class StepsDialogBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to one. A layout whose root is another view
   * type fails that cast with ClassCastException, after all four lookups have succeeded.
   */
  private final LinearLayout rootView;

  public final AppCompatButton btnCancel;

  public final AppCompatButton btnNext;

  public final AppCompatTextView tvStep2;

  public final AppCompatTextView tvStep3;

  private StepsDialogBinding(final @NonNull LinearLayout rootView,
      final @NonNull AppCompatButton btnCancel, final @NonNull AppCompatButton btnNext,
      final @NonNull AppCompatTextView tvStep2, final @NonNull AppCompatTextView tvStep3) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. Dialogs uses it this way and
   * then hands the root to Dialog.setContentView.
   */
  public static @NonNull StepsDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull StepsDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view and throws
    // NullPointerException when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.dialog_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run btnCancel, btnNext, tvStep2, tvStep3, so when several views are missing only the
   * earliest in that order is reported. Example: if btnNext and tvStep3 are both absent, id still
   * holds R.id.btnNext at the break, and the message ends with that id's full resource name.
   */
  public static @NonNull StepsDialogBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnCancel;
      final AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNext;
      final AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.tvStep2;
      final AppCompatTextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tvStep3;
      final AppCompatTextView tvStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3 == null) {
        break missingId;
      }

      return new StepsDialogBinding((LinearLayout) rootView, btnCancel, btnNext, tvStep2, tvStep3);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
