/*
 * Inflates the activity_demo layout and collects its root RelativeLayout, one image view and four
 * text views into a binding object. Both inflate overloads end in bind, which looks up each child
 * by id in a fixed order and stops at the first absent one with a NullPointerException naming that
 * id. Callers get either a binding with every field set or an exception, never a partly filled
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;

public final class DemoBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatImageView ivLogo;

  public final AppCompatTextView tvDescription;

  public final AppCompatTextView tvName;

  public final AppCompatTextView tvNavigate;

  public final AppCompatTextView tvSkip;

  private DemoBinding(final @NonNull RelativeLayout rootView,
      final @NonNull AppCompatImageView ivLogo, final @NonNull AppCompatTextView tvDescription,
      final @NonNull AppCompatTextView tvName, final @NonNull AppCompatTextView tvNavigate,
      final @NonNull AppCompatTextView tvSkip) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvNavigate = tvNavigate;
    this.tvSkip = tvSkip;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container until someone adds it
   * to one.
   */
  public static @NonNull DemoBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull DemoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // which is what bind needs; passing parent still lets the inflater build layout params for it.
    // With attachToParent true and a null parent, addView throws NullPointerException.
    final View root = inflater.inflate(R.layout.activity_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull DemoBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Trace: if ivLogo and tvDescription are found but tvName is null, id still holds R.id.tvName
    // at the break, so the message names tvName and tvNavigate and tvSkip are never searched.
    missingId: {
      id = R.id.ivLogo;
      // The generic lookup casts to the declared type, so a view of another type under this id
      // throws ClassCastException rather than the missing-view error.
      final AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      final AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      final AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNavigate;
      final AppCompatTextView tvNavigate = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigate == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      final AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      return new DemoBinding((RelativeLayout) rootView, ivLogo, tvDescription, tvName, tvNavigate,
          tvSkip);
    }
    // getResourceName expands the integer id into its full package:type/entry name for the
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
