package com.calvofen.framework.ui.android;

/**
 * A page that reloads what it shows when asked.
 */
public interface Refreshable {

    void refresh();
}
