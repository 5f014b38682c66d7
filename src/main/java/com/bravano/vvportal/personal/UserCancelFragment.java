/*
 * Cancel-account page that keeps a step counter; getStep reports it and goBack lowers it by one,
 * never below 0.
 */
package com.bravano.vvportal.personal;

/**
 * The cancel-account page of the personal centre, with its title. Its steps: 0 the notice (the only one here);
 * a later step goes back inside the page.
 */
public class UserCancelFragment extends PersonalPage {

    private int step;

    public int getStep() {
        return step;
    }

    /** Goes back one step inside the page. */
    public void goBack() {
        // At step 0 goBack does nothing, so a caller can check getStep first to tell whether there
        // is anything to go back to.
        if (step > 0) {
            step--;
        }
    }
}
