package com.bravano.vvportal.personal;

/**
 * Events of the personal centre's pages.
 */
public class PersonalEvent {

    /** Posted by the agreement page when it is closed; the page that opened it removes it. */
    public static class CloseAgreementEvent {
    }
}
