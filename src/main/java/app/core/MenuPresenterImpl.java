/*
 * Adapts a MenuBarView to AppCompat's MenuPresenter contract, passing menu setup, refreshes and
 * saved state through to that view. Submenus, action views and action-item flagging are not
 * handled, and each of those calls returns false. The view must be supplied through setMenuView
 * before initForMenu runs, and updateMenuView calls are dropped while updates are suspended.
 */
package app.core;

import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;

/**
 *  Contains the logic of how to handle and display menu items.
 */
public class MenuPresenterImpl implements MenuPresenter {
    private MenuBuilder menu;
    private int id;
    private MenuBarView menuView;
    private boolean updateSuspended = false;

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        this.menu = menu;
        // menuView is dereferenced here, so setMenuView must already have been called or this
        // throws NullPointerException.
        menuView.initialize(this.menu);
    }

    @Override
    public MenuView getMenuView(ViewGroup viewGroup) {
        return menuView;
    }

    public void setMenuView(MenuBarView mobileMenuBar) {
        menuView = mobileMenuBar;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // Suspended refreshes are discarded, not queued; nothing replays them once updates resume.
        if (updateSuspended) {
            return;
        }

        if (cleared) {
            menuView.updateChildren();
        } else {
            menuView.clearChildren();
        }
    }

    public void setUpdateSuspended(boolean updateSuspended) {
        this.updateSuspended = updateSuspended;
    }

    @Override
    public void setCallback(Callback callback) {
        /* intentionally empty */
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        /* intentionally empty */
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public int getId() {
        // Stays 0 until setId is called.
        return id;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The view's own state is stored inside a MenuSavedState so that restore can recognise it.
        MenuSavedState savedState = new MenuSavedState();
        savedState.viewState = menuView.saveState();
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A Parcelable of any other type is ignored and leaves the view unchanged.
        if (state instanceof MenuSavedState) {
                menuView.restoreState(((MenuSavedState) state).viewState);
        }
    }

    public void setId(int id) {
        this.id = id;
    }
}
