package com.bravano.vvportal.promo;

import com.bravano.vvportal.personal.PersonalPage;

/**
 * The promotion (income) page of the personal centre, with its title.
 */
public class PromoFragment extends PersonalPage {
}
