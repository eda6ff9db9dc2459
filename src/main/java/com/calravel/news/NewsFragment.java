/*
 * A screen that only shows the screen_news string as its title.
 */
package com.calravel.news;

import com.calravel.R;
import com.calravel.fragments.TitleFragment;

public class NewsFragment extends TitleFragment {

    public NewsFragment() {
        super(R.string.screen_news);
    }
}
