package epd.base;

/**
 * Called when one asynchronous step of the platform start chain has finished, so the next one can run.
 */
public interface EfunBaseAsynCallback {
    /**
     * No result is passed; a step reports only that it has ended.
     */
    void callback();
}
