/*
 * Callback contract that receives progress as an int percentage.
 */
package app.callback;

public interface ProgressListener {
    void onProgress(int percent);
}
