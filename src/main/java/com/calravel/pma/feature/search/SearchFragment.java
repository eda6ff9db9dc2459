/*
 * The search screen's fragment, titled through TitleFragment by the screen_search string.
 */
package com.calravel.pma.feature.search;

import com.calravel.R;
import com.calravel.fragments.TitleFragment;

public class SearchFragment extends TitleFragment {

    public SearchFragment() {
        super(R.string.screen_search);
    }
}
