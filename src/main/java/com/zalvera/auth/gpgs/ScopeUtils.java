/*
 * Turns scope URI strings into Play services Scope objects, dropping blank entries and keeping the
 * order of the rest.
 */
package com.zalvera.auth.gpgs;

import android.text.TextUtils;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public final class ScopeUtils {
    private ScopeUtils() {
        throw new UnsupportedOperationException("Only static usage");
    }

    /**
     * One Scope per non-empty scope URI; none for a null array.
     */
    public static Scope[] parseScopes(String[] scopes) {
        List<Scope> result = new ArrayList<>();
        if (scopes != null) {
            for (String scope : scopes) {
                // isEmpty catches null and "" alike, so {"a", null, "", "b"} gives two scopes.
                if (!TextUtils.isEmpty(scope))
                    result.add(new Scope(scope));
            }
        }
        // An empty array, not null, comes back when no entry passes.
        return result.toArray(new Scope[0]);
    }
}
