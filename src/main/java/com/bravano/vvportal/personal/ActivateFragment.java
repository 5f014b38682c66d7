package com.bravano.vvportal.personal;

/**
 * The activation-code page of the personal centre, with its title.
 */
public class ActivateFragment extends PersonalPage {
}
