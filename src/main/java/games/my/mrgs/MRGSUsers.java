/*
 * Holds the current signed-in user id, as the game sets it after its own login.
 */
package games.my.mrgs;

import games.my.mrgs.utils.optional.Optional;

/**
 * The game's signed-in user, as the game sets it after its own login.
 */
public final class MRGSUsers {
    private static final MRGSUsers INSTANCE = new MRGSUsers();

    /**
     * Volatile so that a set on one thread is seen by readers on others.
     */
    private volatile String currentUserId;

    private MRGSUsers() {
    }

    public static MRGSUsers getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        MRGSLog.d("MRGSUsers#setUserId: " + userId);
        // Null and "" both clear the user, so the optional getter is empty in either case.
        currentUserId = userId == null || userId.isEmpty() ? null : userId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public Optional<String> getCurrentUserIdOptional() {
        // One read of the field, so the null check and the Optional see the same value.
        String userId = currentUserId;
        return userId != null ? Optional.of(userId) : Optional.empty();
    }
}
