package epd.utils.HttpUtil.callback;

/**
 * Result of a platform request, delivered on the main thread: the raw reply body, or an error when
 * the server could not be reached or answered with a non-2xx status.
 */
public interface EpdRequestCallback {
    /**
     * result is the unparsed reply body, and errors carry no detail.
     */
    void onSuccess(String result);

    void onError();
}
