/*
 * Wraps one FrameLayout as a view binding whose root and container field are the same object; it
 * performs no child lookups.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;

  private FrameLayoutBinding(final @NonNull FrameLayout rootView,
      final @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull FrameLayoutBinding bind(@NonNull final View rootView) {
    // Without this check the cast below would accept null and the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is any other type.
    final FrameLayout container = (FrameLayout) rootView;

    return new FrameLayoutBinding((FrameLayout) rootView, container);
  }
}
