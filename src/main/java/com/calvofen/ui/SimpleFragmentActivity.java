/*
 * A base activity driven by class annotations: onCreate sets the layout named by ContentView and
 * then calls ViewInjector.inject, and onCreateOptionsMenu inflates the menu named by OptionsMenu.
 * A missing annotation skips its step. The home item finishes the activity.
 */
package com.calvofen.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.calvofen.framework.annotation.ContentView;
import com.calvofen.framework.annotation.OptionsMenu;
import com.calvofen.ui.support.ViewInjector;

public abstract class SimpleFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ContentView contentView = this.getClass()
                .getAnnotation(ContentView.class);

        if (null != contentView) {
            super.setContentView(contentView.value());
        }

        // Injection runs after setContentView so the layout is already in place when it runs.
        ViewInjector.inject(this, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final OptionsMenu menuResId = this.getClass().getAnnotation(
                OptionsMenu.class);
        if (null != menuResId) {
            this.getMenuInflater().inflate(menuResId.value(), menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

        // The home item, the up button in the action bar, closes this activity instead of being
        // passed to the superclass.
        case android.R.id.home:
            finish();
            return true;

        default:
            break;
        }

        return super.onOptionsItemSelected(item);
    }
}
