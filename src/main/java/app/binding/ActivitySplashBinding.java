/*
 * Wraps the activity_splash layout in an object whose fields point at its views. inflate builds
 * the view tree and hands the root to bind, which looks up the tvVersion child and either returns
 * a filled binding or throws with the missing id's name. The private constructor sets the final
 * fields once, so a binding never switches to another tree; callers show getRoot() and write to
 * tvVersion.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privitra.qrforwifi.R;

/**
 * Typed access to activity_splash, which shows the app name and the version line.
 */
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind, cast to RelativeLayout at the return, so a root of another
   * type throws ClassCastException after the lookup succeeds.
   */
  private final RelativeLayout rootView;

  public final AppCompatTextView tvVersion;

  private ActivitySplashBinding(final @NonNull RelativeLayout rootView,
      final @NonNull AppCompatTextView tvVersion) {
    this.rootView = rootView;
    this.tvVersion = tvVersion;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater builds no layout params from the root's layout_ attributes;
   * the container that later adds getRoot() supplies them.
   */
  public static @NonNull ActivitySplashBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivitySplashBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view and throws
    // NullPointerException when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivitySplashBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tvVersion;
      // findChildViewById searches below the root, and assigning its generic result to this local
      // casts it, so a view with this id that is not an AppCompatTextView throws
      // ClassCastException.
      final AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, tvVersion);
    }
    // getResourceName gives the full "package:id/name" form, so the message ends in "id/tvVersion"
    // when that view is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
