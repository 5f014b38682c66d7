package com.bravano.vvportal.microlib.favorite;

import com.bravano.vvportal.personal.PersonalPage;

/**
 * The favourites page of the personal centre, with its title.
 */
public class FavoriteFragment extends PersonalPage {
}
