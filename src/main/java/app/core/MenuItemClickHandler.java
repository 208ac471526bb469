/*
 * Click listener for bottom menu item views that forwards each click to the owner's menu.
 */
package app.core;

import android.view.MenuItem;
import android.view.View;

public class MenuItemClickHandler implements View.OnClickListener {
  public final BottomMenuView owner;

  public MenuItemClickHandler(BottomMenuView menuContainer) {
    this.owner = menuContainer;
  }

  @Override
  public void onClick(View view) {
    BottomMenuItemView menuView = (BottomMenuItemView) view;
    MenuItem item = menuView.getItemData();

    // When the menu does not handle the item action, the item is marked checked instead.
    if (!BottomMenuView.getMenu(owner).performItemAction(item, BottomMenuView.getPresenter(owner), 0)) {
      item.setChecked(true);
    }
  }
}
