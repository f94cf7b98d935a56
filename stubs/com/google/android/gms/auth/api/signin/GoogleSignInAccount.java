// Stand-in for Google Sign-In's GoogleSignInAccount: the account id and the scopes granted to
// it. It travels in the sign-in screen's result as Google Sign-In's own does.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike Google Sign-In's account, this stub has no email, display name, id token or server auth
 * code; it holds only the id and scope URIs.
 */
public class GoogleSignInAccount implements Parcelable {
    private final String id;
    private final List<String> grantedScopes;

    public GoogleSignInAccount(String id, List<String> grantedScopes) {
        this.id = id;
        this.grantedScopes = new ArrayList<>(grantedScopes);
    }

    public String getId() {
        return id;
    }

    public Set<Scope> getGrantedScopes() {
        Set<Scope> scopes = new HashSet<>();
        for (String scope : grantedScopes)
            scopes.add(new Scope(scope));
        return scopes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeStringList(grantedScopes);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel source) {
            return new GoogleSignInAccount(source.readString(), source.createStringArrayList());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
