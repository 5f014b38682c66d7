package com.bravano.vvportal.personal;

/**
 * The services page of the personal centre, with its title.
 */
public class ServiceFragment extends PersonalPage {
}
