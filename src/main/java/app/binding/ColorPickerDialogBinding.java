/*
 * Binds dialog_color_picker. inflate creates the tree and passes its root to bind, which resolves
 * six children by id in a fixed order and builds the binding only when every one is present. A
 * missing view stops the search at that point and ends in a NullPointerException carrying its
 * resource name, so bind never returns a partly filled binding. Callers reach the picker view, the
 * hue image, both cursor images and both buttons through final public fields, and getRoot() gives
 * the LinearLayout to use as dialog content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;
import com.privitra.qrforwifi.colorpicker.ColorPickerView;

/**
 * Typed access to dialog_color_picker: the saturation/value panel and hue bar, each with its
 * cursor, driven by ColorPickerCursorView.
 */
public final class ColorPickerDialogBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout only at the return, so a root of another type
   * throws ClassCastException after all six lookups succeed.
   */
  private final LinearLayout rootView;

  public final AppCompatButton btnCancel;

  public final AppCompatButton btnOk;

  /**
   * Typed as ColorPickerView: bind casts the looked-up view to this class, so a view with this id
   * of any other class throws ClassCastException instead of being stored.
   */
  public final ColorPickerView colorPickerView;

  public final AppCompatImageView hueImageView;

  public final AppCompatImageView ivCursorColorPicker;

  public final AppCompatImageView ivCursorColorPickerHorizontal;

  private ColorPickerDialogBinding(final @NonNull LinearLayout rootView,
      final @NonNull AppCompatButton btnCancel, final @NonNull AppCompatButton btnOk,
      final @NonNull ColorPickerView colorPickerView,
      final @NonNull AppCompatImageView hueImageView,
      final @NonNull AppCompatImageView ivCursorColorPicker,
      final @NonNull AppCompatImageView ivCursorColorPickerHorizontal) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.colorPickerView = colorPickerView;
    this.hueImageView = hueImageView;
    this.ivCursorColorPicker = ivCursorColorPicker;
    this.ivCursorColorPickerHorizontal = ivCursorColorPickerHorizontal;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the caller must add getRoot() to a dialog or container
   * itself.
   */
  public static @NonNull ColorPickerDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach off and then calling addView lets parent shape the layout params first,
   * and bind still receives the layout's own root rather than parent.
   */
  public static @NonNull ColorPickerDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view and throws
    // NullPointerException when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ColorPickerDialogBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups follow field order: btnCancel, btnOk, colorPickerView, hueImageView,
    // ivCursorColorPicker, ivCursorColorPickerHorizontal. If btnOk and hueImageView are both
    // absent, the break happens with id = R.id.btnOk, and hueImageView is never searched.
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

      id = R.id.colorPickerView;
      final ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.hueImageView;
      final AppCompatImageView hueImageView = ViewBindings.findChildViewById(rootView, id);
      if (hueImageView == null) {
        break missingId;
      }

      id = R.id.ivCursorColorPicker;
      final AppCompatImageView ivCursorColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (ivCursorColorPicker == null) {
        break missingId;
      }

      id = R.id.ivCursorColorPickerHorizontal;
      final AppCompatImageView ivCursorColorPickerHorizontal =
          ViewBindings.findChildViewById(rootView, id);
      if (ivCursorColorPickerHorizontal == null) {
        break missingId;
      }

      return new ColorPickerDialogBinding((LinearLayout) rootView, btnCancel, btnOk,
          colorPickerView, hueImageView, ivCursorColorPicker, ivCursorColorPickerHorizontal);
    }
    // getResourceName turns the int id into its "package:id/name" string and throws
    // Resources.NotFoundException if these resources have no name for it.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
