/*
 * A screen that only shows the screen_bookmarks string as its title.
 */
package com.calravel.fragments;

import com.calravel.R;

public class BookmarksFragment extends TitleFragment {

    public BookmarksFragment() {
        super(R.string.screen_bookmarks);
    }
}
