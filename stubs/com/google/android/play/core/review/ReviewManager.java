// Stand-in for Play In-App Review's ReviewManager. There is no Play Store here: as with Play's
// own offline manager, a flow is always granted and completes without showing anything.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        if (reviewInfo == null)
            return Tasks.forException(new IllegalArgumentException("No review info"));
        return Tasks.forResult(null);
    }
}
