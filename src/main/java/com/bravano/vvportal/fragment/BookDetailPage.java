package com.bravano.vvportal.fragment;

import androidx.fragment.app.Fragment;

/** A page that a book detail screen may show inside itself (BaseDetailFragment.createDetailPage). */
public class BookDetailPage extends Fragment {
}
