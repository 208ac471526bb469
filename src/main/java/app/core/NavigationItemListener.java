/*
 * A callback that receives the selected menu item and returns a boolean.
 */
package app.core;

import android.view.MenuItem;

public interface NavigationItemListener {
    boolean onNavigationItemSelected(MenuItem menuItem);
}
