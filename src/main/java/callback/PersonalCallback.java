/*
 * Six no-argument requests, each with its own method; none of them returns a value.
 */
package callback;

/**
 * What the personal centre's sub-pages and host ask of the personal centre.
 */
public interface PersonalCallback {
    void onClassroomClick();

    void onClassroomNewClick();

    void onHostRefreshRequest();

    void onShowPurchase();

    void onShowMessage();

    void onVipStateChanged();
}
