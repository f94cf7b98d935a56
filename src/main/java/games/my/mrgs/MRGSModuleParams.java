package games.my.mrgs;

/**
 * Settings of one SDK module, handed to the module when it starts.
 */
public interface MRGSModuleParams {
}
