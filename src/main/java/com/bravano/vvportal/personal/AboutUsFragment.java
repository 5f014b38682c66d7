package com.bravano.vvportal.personal;

/**
 * The about-us page of the personal centre, with its title.
 */
public class AboutUsFragment extends PersonalPage {
}
