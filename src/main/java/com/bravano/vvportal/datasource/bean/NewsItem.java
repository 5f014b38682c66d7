package com.bravano.vvportal.datasource.bean;

import model.BannerItem;

/**
 * A news entry of a news block: its name is the headline and its url the page.
 */
public class NewsItem extends BannerItem {
}
