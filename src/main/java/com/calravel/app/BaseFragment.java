/*
 * Base for the app's fragments. Every instance opts into the options menu, and two helpers return
 * the host's support action bar and the shared Model from App.ctx().
 */
package com.calravel.app;

import androidx.annotation.ContentView;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calravel.App;
import com.calravel.model.Model;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    public BaseFragment() {
        super();
        // Set in both constructors so the menu callbacks run whichever constructor a subclass
        // uses.
        setHasOptionsMenu(true);
    }

    @ContentView
    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
        setHasOptionsMenu(true);
    }

    /**
     * The support action bar of the host activity; null when the host is not an
     * AppCompatActivity or has none.
     */
    @Nullable
    public ActionBar getActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }
        return null;
    }

    public Model getModel() {
        // Works only after App.onCreate has stored the instance.
        return App.ctx().model();
    }
}
