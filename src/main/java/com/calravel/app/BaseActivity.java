/*
 * Holds an AppNavigator for subclasses, which stays null until setNavigator is called. The layout
 * constructor lets AndroidX set the given layout as the content view during onCreate.
 */
package com.calravel.app;

import androidx.annotation.ContentView;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import com.calravel.pma.app.navigation.AppNavigator;

/**
 * Base of the app's activities; holds the navigator that shows this activity's navigation
 * requests.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private AppNavigator navigator;

    public BaseActivity() {
        super();
    }

    @ContentView
    public BaseActivity(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    public AppNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(AppNavigator navigator) {
        this.navigator = navigator;
    }
}
