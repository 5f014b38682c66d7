/*
 * One method; each host that implements it decides how going back is done.
 */
package callback;

/**
 * A sub-page asks its host page to go back.
 */
public interface PageCallback {
    void onPopBack();
}
