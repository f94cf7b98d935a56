/*
 * Connects Unity-side calls to Google Play Games for sign-in and achievements, and reports every
 * outcome back as a JSON object through PlatformUtils.executeOnUnity. Sign-in is one chain of
 * Tasks. It checks Play services, authenticates, loads the current player, requests a server-side
 * auth code, then serializes the player and code. Any failure in that chain reaches handleError,
 * which reports the PSAuthException code or -1. The achievement methods report through
 * PlatformUtils.makeResult instead. All members are static, and each call looks up the Unity
 * activity again rather than holding one.
 */
package com.zalvera.auth.gpgs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.zalvera.auth.CallbackJsonHandler;
import com.zalvera.auth.PlatformUtils;
import com.zalvera.auth.internal.PSAuthException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public final class GoogleServicesUtils {
    private static final String TAG = GoogleServicesUtils.class.getSimpleName();

    private static final String CLIENT_ID_METADATA_KEY = "com.zalvera.auth.gpgs.CLIENT_ID";

    /**
     * Request code passed with the achievements screen intent to startActivityForResult.
     */
    private static final Integer SHOW_ACHIEVEMENT_RESULT_CODE = 1111;

    public static void signIn(final CallbackJsonHandler callbackHandler) {
        signIn(callbackHandler, false);
    }

    /**
     * With silent set, no UI is shown: the availability check only reads the current status, and
     * authentication only asks whether a session already exists. The chain is started from the UI
     * thread of the Unity activity.
     */
    public static void signIn(final CallbackJsonHandler callbackHandler, final boolean silent) {
        PlatformUtils.getUnityActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkServiceAvailability(silent)
                        .continueWithTask(task -> {
                            // Each step passes an earlier failure through unchanged, so the
                            // failure listener receives the first exception raised, with its
                            // original PSAuthException code intact.
                            if (task.getException() != null) {
                                return Tasks.forException(task.getException());
                            }

                            GamesSignInClient client =
                                    PlayGames.getGamesSignInClient(PlatformUtils.getUnityActivity());

                            // isAuthenticated never prompts the user. If no session exists,
                            // signInImpl turns the unauthenticated result into a -6 failure, so a
                            // silent sign-in fails rather than opening a dialog.
                            if (silent) {
                                return client.isAuthenticated()
                                        .continueWithTask(GoogleServicesUtils::signInImpl);
                            } else {
                                return client.signIn()
                                        .continueWithTask(GoogleServicesUtils::signInImpl);
                            }
                        })
                        .continueWithTask(task -> {
                            if (task.getException() != null) {
                                return Tasks.forException(task.getException());
                            }

                            Player account = task.getResult();
                            // A successful task with a null player is turned into a failure with
                            // code -1, so later steps can rely on a non-null player.
                            if (account == null) {
                                return Tasks.forException(
                                        new PSAuthException(-1, "Auth account is null"));
                            }

                            return Tasks.forResult(account);
                        })
                        .continueWithTask(task -> {
                            if (task.getException() != null) {
                                return Tasks.forException(task.getException());
                            }

                            Player account = task.getResult();
                            // If the auth-code request failed, getResult throws and fails this
                            // step, so the whole sign-in fails. The task unwraps the thrown
                            // error to its PSAuthException, so handleError reports it with code
                            // -6.
                            return requestAuthCode()
                                    .continueWithTask(codeTask -> Tasks.forResult(
                                            new Pair<>(account, codeTask.getResult())));
                        })
                        .addOnSuccessListener(
                                result -> {
                                    // result.first is the player and result.second is the server
                                    // auth code, both taken from the Pair built in the step above.
                                    PlatformUtils.executeOnUnity(
                                            callbackHandler,
                                            serializeGoogleAccount(result.first, result.second));
                                })
                        .addOnFailureListener(
                                exception -> handleError(exception, callbackHandler));
            }
        });
    }

    private static void handleError(Exception exception,
                                    CallbackJsonHandler callbackHandler
    ) {
        // Only PSAuthException carries a specific code. Any other exception, such as one passed
        // through unchanged from Play services, is reported as -1.
        int code = exception instanceof PSAuthException
                ? ((PSAuthException) exception).getCode()
                : -1;

        Log.w(TAG, "signInResult:failed code=" + code);

        // If building the JSON throws, error stays null, and null is what gets passed to
        // executeOnUnity.
        JSONObject error = null;
        try {
            error = new JSONObject()
                    .put("success", false)
                    .put("error", new JSONObject()
                            .put("code", code)
                            .put("message", exception.getMessage()));
        } catch (JSONException e) {
            Log.e(TAG, "Json serialization error", e);
        }

        PlatformUtils.executeOnUnity(callbackHandler, error);
    }

    /**
     * This reads only a task that has already finished and never waits. If isAuthenticated has not
     * completed by the time it is checked, the answer is false even when a session exists.
     */
    public static boolean isSignedIn() {
        Task<AuthenticationResult> task =
                PlayGames.getGamesSignInClient(PlatformUtils.getUnityActivity()).isAuthenticated();

        return task.isComplete()
                && task.isSuccessful()
                && task.getResult().isAuthenticated();
    }

    public static void unlockAchievement(String id, CallbackJsonHandler callbackHandler) {
        // The callback gets makeResult(true, null) on success. On failure the exception is wrapped
        // in a PSAuthException.
        PlayGames.getAchievementsClient(PlatformUtils.getUnityActivity()).unlockImmediate(id)
                .addOnSuccessListener(
                        v -> PlatformUtils.executeOnUnity(callbackHandler, PlatformUtils.makeResult(true, null)))
                .addOnFailureListener(
                        exception -> PlatformUtils.executeOnUnity(callbackHandler,
                                PlatformUtils.makeResult(false, new PSAuthException(exception))));
    }

    public static void progressAchievement(String id, int pSteps, CallbackJsonHandler callbackHandler) {
        final Activity activity = PlatformUtils.getUnityActivity();
        // A step count of zero or less is rejected with code -12 before the achievements client is
        // reached.
        if ((pSteps <= 0)) {
            PlatformUtils.executeOnUnity(callbackHandler,
                    PlatformUtils.makeResult(false,
                            new PSAuthException(-12, "Steps number not positive")));
            return;
        }

        final AchievementsClient achClient = PlayGames.getAchievementsClient(activity);
        // setStepsImmediate sets the achievement's completed step count to pSteps rather than
        // adding pSteps to the current count.
        achClient.setStepsImmediate(id, pSteps)
                .addOnSuccessListener(
                        v -> PlatformUtils.executeOnUnity(callbackHandler, PlatformUtils.makeResult(true, null)))
                .addOnFailureListener(
                        exception -> PlatformUtils.executeOnUnity(callbackHandler,
                                PlatformUtils.makeResult(false, new PSAuthException(exception))));
    }

    public static void showAchievements(final CallbackJsonHandler callbackHandler) {
        PlayGames.getAchievementsClient(PlatformUtils.getUnityActivity())
                .getAchievementsIntent()
                .addOnSuccessListener(
                        achIntent -> {
                            try {
                                // Success is reported as soon as the achievements screen is
                                // launched, not when it closes. An exception thrown while
                                // launching it is reported as a failure instead.
                                PlatformUtils.getUnityActivity().startActivityForResult(
                                        achIntent,
                                        SHOW_ACHIEVEMENT_RESULT_CODE);
                                PlatformUtils.executeOnUnity(callbackHandler, PlatformUtils.makeResult(true, null));
                            } catch (Exception e) {
                                PlatformUtils
                                        .executeOnUnity(callbackHandler,
                                                PlatformUtils.makeResult(false, new PSAuthException(e)));
                            }
                        })
                .addOnFailureListener(
                        exception -> PlatformUtils.executeOnUnity(callbackHandler,
                                PlatformUtils.makeResult(false, new PSAuthException(exception))));
    }

    /**
     * Google Sign-In client for the games sign-in plus the extra scopes asked for.
     */
    public static GoogleSignInClient getGoogleClient(Activity activity, String[] scopes) {
        // Starts from the games sign-in defaults, so the extra scopes are added on top of them.
        GoogleSignInOptions.Builder builder =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Scope[] extraScopes = ScopeUtils.parseScopes(scopes);
        if (extraScopes.length > 0) {
            // requestScopes takes one Scope followed by varargs, so the array is split. For
            // example, three parsed scopes become extraScopes[0] plus a two-element copy of the
            // rest. An empty array skips the call entirely.
            builder.requestScopes(extraScopes[0], Arrays.copyOfRange(extraScopes, 1, extraScopes.length));
        }
        return GoogleSignIn.getClient(activity, builder.build());
    }

    /**
     * Looks up the OAuth client id in two places: first the manifest meta-data entry under
     * CLIENT_ID_METADATA_KEY, then the string resource default_web_client_id. It returns null if
     * neither is present.
     */
    public static String getClientId(Context context) {
        String clientId = null;

        try {
            ApplicationInfo ai =
                    context
                            .getPackageManager()
                            .getApplicationInfo(
                                    context.getPackageName(), PackageManager.GET_META_DATA);

            if (ai.metaData != null) {
                clientId = ai.metaData.getString(CLIENT_ID_METADATA_KEY);
            }
        } catch (Exception ex) {
            Log.d(TAG, "Failed to get clientId metadata from manifest");
        }

        if (clientId == null) {
            int resourceId =
                    context
                            .getResources()
                            .getIdentifier(
                                    "default_web_client_id", "string", context.getPackageName());

            // getIdentifier returns 0 when no string resource of that name exists in the package.
            if (resourceId != 0) {
                clientId = context.getString(resourceId);
            }
        }

        return clientId;
    }

    /**
     * Converts the outcome of signIn or isAuthenticated into the current Player. A cancelled task
     * gives -2, any other failure gives -1 with the exception message, and an unauthenticated
     * result gives -6. Otherwise the player is loaded asynchronously, and the returned task
     * completes when that load finishes.
     */
    private static Task<Player> signInImpl(Task<AuthenticationResult> authenticationResultTask) {
        TaskCompletionSource<Player> taskCompletionSource = new TaskCompletionSource<>();

        Activity activity = PlatformUtils.getUnityActivity();

        if (!authenticationResultTask.isSuccessful()) {
            // A cancelled task also reports isSuccessful as false, so cancellation has to be told
            // apart inside the failure branch.
            if (authenticationResultTask.isCanceled()) {
                return Tasks.forException(
                        new PSAuthException(-2, "User canceled sign-in"));
            } else {
                Exception exception = authenticationResultTask.getException();
                String msg = exception != null ? exception.getMessage() : "Unknown error";
                return Tasks.forException(
                        new PSAuthException(-1, msg));
            }
        }

        if(!authenticationResultTask.getResult().isAuthenticated()) {
            return Tasks.forException(
                    new PSAuthException(-6, "User not authenticated"));
        }

        PlayersClient playersClient = PlayGames.getPlayersClient(activity);
        // The listener settles taskCompletionSource exactly once, with either the player or a -1
        // failure.
        playersClient.getCurrentPlayer().addOnCompleteListener(
                task -> {
                    if (!task.isSuccessful()) {
                        Exception exception = task.getException();
                        String msg = exception != null ? exception.getMessage() : "Unknown error";
                        taskCompletionSource.setException(
                                new PSAuthException(-1, msg));
                        return;
                    }

                    taskCompletionSource.setResult(task.getResult());
                });

        return taskCompletionSource.getTask();
    }

    /**
     * Makes sure Google Play services is usable before sign-in. In silent mode it checks
     * synchronously and fails with the ConnectionResult status as the code. Otherwise
     * makeGooglePlayServicesAvailable may show a dialog to the user to resolve the problem.
     */
    private static Task<Void> checkServiceAvailability(boolean silent) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        if (silent) {
            // For example, any status other than ConnectionResult.SUCCESS becomes a
            // PSAuthException carrying that same status number and its error string.
            int playServiceStatus = apiAvailability.isGooglePlayServicesAvailable(PlatformUtils.getUnityContext());
            return (playServiceStatus == ConnectionResult.SUCCESS) ?
                    Tasks.forResult(null) :
                    Tasks.forException(new PSAuthException(playServiceStatus, apiAvailability.getErrorString(playServiceStatus)));
        }

        return GoogleApiAvailability.getInstance()
                .makeGooglePlayServicesAvailable(PlatformUtils.getUnityActivity())
                .continueWith(
                        task -> {
                            Exception exception = task.getException();
                            if (exception != null) {
                                if (exception instanceof ApiException) {
                                    ApiException apiException = (ApiException) exception;
                                    int statusCode = apiException.getStatusCode();
                                    // Throwing inside continueWith fails the returned task with
                                    // this PSAuthException. The ApiException status code is kept
                                    // as the reported code.
                                    throw new PSAuthException(statusCode, apiAvailability.getErrorString(statusCode));
                                } else {
                                    // Any other type of exception should be passed up the continuation chain.
                                    throw exception;
                                }
                            }

                            return null;
                        });
    }

    /**
     * Requests a one-time server auth code for the client id from getClientId. Passing true as the
     * second argument asks for a refresh token to be issued again.
     */
    private static Task<String> requestAuthCode() {
        TaskCompletionSource<String> taskCompletionSource = new TaskCompletionSource<>();

        PlayGames.getGamesSignInClient(PlatformUtils.getUnityActivity())
                .requestServerSideAccess(getClientId(PlatformUtils.getUnityContext()), true)
                .addOnCompleteListener(
                        task -> {
                            if (task.isSuccessful()) {
                                taskCompletionSource.setResult(task.getResult());
                            } else {
                                Exception exception = task.getException();
                                // A failure without an exception still settles the task, with a
                                // fallback message. Every failure here uses code -6.
                                String msg = exception != null ? exception.getMessage() : "User not authenticated";
                                taskCompletionSource.setException(
                                        new PSAuthException(-6, msg));
                            }
                        });

        return taskCompletionSource.getTask();
    }

    /**
     * Builds the success payload: success true, plus a user object with the player id and display
     * name each written under two keys, the icon URI, and credentials.authCode. A null account
     * produces a success-false object with code -1 instead.
     */
    private static JSONObject serializeGoogleAccount(Player account, String authCode) {
        JSONObject serializedAccount = new JSONObject();
        try {
            if (account == null) {
                serializedAccount
                        .put("success", false)
                        .put("error", new JSONObject()
                                .put("code", -1)
                                .put("message", "Empty account received"));

                return serializedAccount;
            }

            serializedAccount
                    .put("success", true)
                    .put("user", new JSONObject()
                            .put("id", account.getPlayerId())
                            .put("name", account.getDisplayName())
                            .put("playerId", account.getPlayerId())
                            .put("displayName", account.getDisplayName())
                            .put("photo", account.getIconImageUri())
                            .put("credentials", new JSONObject()
                                    .put("authCode", authCode)));
        } catch (JSONException e) {
            Log.e(TAG, "Json serialization error", e);
            // On a serialization error the caller receives an empty object, with no success key at
            // all.
            return new JSONObject();
        }

        return serializedAccount;
    }
}
