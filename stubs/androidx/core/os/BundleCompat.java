// Stand-in for AndroidX Core's BundleCompat (the library is only on Google's repository): the
// typed Parcelable read of API 33, the plain read with a type check before it.
package androidx.core.os;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class BundleCompat {
    private BundleCompat() {
    }

    @Nullable
    @SuppressWarnings("deprecation")
    public static <T> T getParcelable(Bundle in, @Nullable String key, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return in.getParcelable(key, clazz);
        }
        Parcelable value = in.getParcelable(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }
}
