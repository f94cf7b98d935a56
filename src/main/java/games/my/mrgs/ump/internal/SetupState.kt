package games.my.mrgs.ump.internal

/**
 * Where the consent setup stands; the first outcome moves it off NONE.
 */
enum class SetupState {
    NONE,
    FINISHED,
    TIMEOUT,
    NOT_TCF_COUNTY,
}
