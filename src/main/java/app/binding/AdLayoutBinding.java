/*
 * Wraps one RelativeLayout as a view binding whose root and container field are the same object;
 * the screen bindings pass an included view to bind to get one.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout container;

  private AdLayoutBinding(final @NonNull RelativeLayout rootView,
      final @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  public static @NonNull AdLayoutBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type fails this cast with ClassCastException; no children are looked up.
    final RelativeLayout container = (RelativeLayout) rootView;

    return new AdLayoutBinding((RelativeLayout) rootView, container);
  }
}
