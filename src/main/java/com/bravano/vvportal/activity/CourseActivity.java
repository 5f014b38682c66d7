package com.bravano.vvportal.activity;

/**
 * The app's main host: the screens that show books, courses and pages run on it.
 */
public class CourseActivity extends BaseActivity {
}
