/*
 * Binds item_color, a row of one swatch. bind treats the root itself as colorLayout and finds
 * colorView and selectorView beneath it, returning a binding only when both exist. inflate creates
 * the tree and defers to bind. Because colorLayout and the root are one object, listeners or state
 * set through either apply to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;

/**
 * Typed access to item_color: one palette swatch (colorView) and its selection ring
 * (selectorView); the root colorLayout takes the clicks.
 */
public final class ItemColorBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. It is taken by casting the root, not looked up by id, so bind never
   * checks it for presence.
   */
  public final RelativeLayout colorLayout;

  public final View colorView;

  public final View selectorView;

  /**
   * Private, so bind is the only way to build a binding, and every argument has already been
   * checked for null there.
   */
  private ItemColorBinding(final @NonNull RelativeLayout rootView,
      final @NonNull RelativeLayout colorLayout, final @NonNull View colorView,
      final @NonNull View selectorView) {
    this.rootView = rootView;
    this.colorLayout = colorLayout;
    this.colorView = colorView;
    this.selectorView = selectorView;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemColorBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the layout params of the row; for a list row the caller normally passes
   * attachToParent false and lets the list add it.
   */
  public static @NonNull ItemColorBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view and throws
    // NullPointerException when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemColorBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The root is colorLayout itself, so colorLayout and getRoot() return the same view.
      final RelativeLayout colorLayout = (RelativeLayout) rootView;

      // colorView is looked up before selectorView, so a layout missing both reports colorView.
      id = R.id.colorView;
      final View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.selectorView;
      final View selectorView = ViewBindings.findChildViewById(rootView, id);
      if (selectorView == null) {
        break missingId;
      }

      // The root is cast again here; both casts refer to the same view, and a non-RelativeLayout
      // root has already thrown ClassCastException at the first cast.
      return new ItemColorBinding((RelativeLayout) rootView, colorLayout, colorView, selectorView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
