/*
 * Presents a MenuBuilder as a scrolling navigation list with a header area. initForMenu captures
 * the inflater, the menu and the item padding. getMenuView then lazily inflates the
 * NavigationMenuView, creates the NavigationMenuAdapter and inflates the header container, so
 * header and inset methods need it to have run. Styling setters store a value and call
 * updateMenuView, which asks any existing adapter to rebuild. The menu view's top padding follows
 * the status-bar inset only while no header view is present. Saved state keeps the menu view,
 * adapter and header states in one Bundle under three keys.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.NavigationMenuView;

public class NavigationMenuPresenter
  implements MenuPresenter
{
  private static final String NAME_ONE = StringDecoder.unmask("", (short)(KeyProvider.nextInt() ^ 0x1970), (short)(KeyProvider.nextInt() ^ 0x73f5));
  private static final String NAME_TWO;

  static {
    short key = (short)(KeyProvider.nextInt() ^ 0x1429);
    int[] codes = new int["".length()];
    CharCursor cursor = new CharCursor("");
    int i = 0;
    while (cursor.hasNext()) {
      int codePoint = cursor.next();
      CharShifter shifter = CharShifter.of(codePoint);
      codes[i] = shifter.fromIndex(shifter.toIndex(codePoint) - (key + key + key + i));
      i++;
    }
    NAME_TWO = new String(codes, 0, i);
  }

  private static final String NAME_THREE = StringDecoder.unwrap("", (short)(KeyProviderD.nextInt() ^ 0xffffbed9));
  /**
   * Created lazily in getMenuView unless already assigned. setCheckedItem, getCheckedItem and
   * state restoring dereference it without a check.
   */
  public NavigationMenuAdapter adapter;
  public MenuBuilder menu;
  /**
   * Null until the first getMenuView call. addHeaderView, removeHeaderView,
   * dispatchApplyWindowInsets and restoring all dereference it.
   */
  private NavigationMenuView menuView;
  public final View.OnClickListener clickListener = new NavigationItemClickListener(this);
  /**
   * Inflated in getMenuView together with menuView. Its child count decides whether topInset is
   * applied as top padding.
   */
  public LinearLayout headerContainer;
  private MenuPresenter.Callback callback;
  public int itemIndentation;
  public Drawable itemBackground;
  public ColorStateList itemIconTintList;
  public ColorStateList itemTextColor;
  public LayoutInflater inflater;
  private int id;
  /**
   * The last system-window top inset seen. It is applied as top padding only while headerContainer
   * has no children.
   */
  private int topInset;
  public int horizontalPadding;
  public int itemPaddingStart;
  /**
   * Set by setHorizontalPadding and never cleared in this class, even when the padding given is 0.
   */
  public boolean headerSet;
  public int menuId;

  /**
   * This method, expandItemActionView and flagActionItems return false, reporting that this
   * presenter takes no part in action views or action items.
   */
  @Override
  public boolean collapseItemActionView(MenuBuilder menuBuilder, MenuItemImpl menuItem)
  {
    return false;
  }

  @Override
  public boolean expandItemActionView(MenuBuilder menuBuilder, MenuItemImpl menuItem)
  {
    return false;
  }

  @Override
  public boolean flagActionItems()
  {
    return false;
  }

  /**
   * 中文注解: 获取布局
   * @param root
   */
  @Override
  public MenuView getMenuView(ViewGroup root)
  {
    // The view, adapter and header container are made once and reused. inflater must already be
    // set by initForMenu, or this throws NullPointerException.
    if (menuView == null) {
      menuView = ((NavigationMenuView)inflater.inflate(LayoutIds.navigationMenu, root, false));
      // An adapter assigned before the first call is kept rather than replaced.
      if (adapter == null) {
        adapter = new NavigationMenuAdapter(this);
      }
      // Inflated with menuView as the parent for layout params, but not attached to it, since
      // attachToRoot is false.
      headerContainer = ((LinearLayout)inflater.inflate(LayoutIds.navigationHeader, menuView, false));
      menuView.setAdapter(adapter);
    }
    return menuView;
  }

  /**
   * 中文注解: 添加头部
   * @param layoutResId
   */
  public View inflateHeaderView(int layoutResId) {
    // Inflates against headerContainer for layout params without attaching, then attaches through
    // addHeaderView so the padding change also applies.
    View localView = inflater.inflate(layoutResId, headerContainer, false);
    addHeaderView(localView);
    return localView;
  }

  /**
   * 中文注解: 设置缩进效果
   * @param itemIndentation
   */
  public void setItemIndentation(int itemIndentation) {
    this.itemIndentation = itemIndentation;
    updateMenuView(false);
  }

  /**
   * 中文注解: ImageView 着色
   * @param itemIconTintList
   */
  public void setItemIconTintList(ColorStateList itemIconTintList) {
    this.itemIconTintList = itemIconTintList;
    updateMenuView(false);
  }

  /**
   * 中文注解: 添加头部布局
   * @param view
   */
  public void addHeaderView(View view) {
    headerContainer.addView(view);
    // Once any header is added, the top padding drops to zero and the bottom padding is kept.
    menuView.setPadding(0, 0, 0, menuView.getPaddingBottom());
  }

  public View getHeaderView(int index)
  {
    // Returns null for an index outside the children, as ViewGroup.getChildAt does.
    return headerContainer.getChildAt(index);
  }

  /**
   * 中文注解: 取消头部视图
   * @param headerView
   */
  public void removeHeaderView(View headerView) {
    headerContainer.removeView(headerView);
    // Only removing the last header puts topInset back as top padding, mirroring addHeaderView.
    if (headerContainer.getChildCount() == 0) {
      menuView.setPadding(0, topInset, 0, menuView.getPaddingBottom());
    }
  }

  /**
   * 中文注解: 设置内部填充
   * @param padding
   */
  public void setHorizontalPadding(int padding) {
    horizontalPadding = padding;
    headerSet = true;
    updateMenuView(false);
  }

  public Drawable getItemBackground() {
    return itemBackground;
  }

  public ColorStateList getItemTextColor() {
    return itemTextColor;
  }

  /**
   * 中文注解: 设置背景
   * @param root
   */
  public void setItemBackground(Drawable root)
  {
    itemBackground = root;
    updateMenuView(false);
  }

  /**
   * 中文注解: 设置文本着色
   * @param itemTextColor
   */
  public void setItemTextColor(ColorStateList itemTextColor) {
    this.itemTextColor = itemTextColor;
    updateMenuView(false);
  }

  /**
   * Does nothing while no adapter exists yet.
   */
  public void setUpdateSuspended(boolean suspended) {
    if (adapter != null)
    {
      adapter.setUpdateSuspended(suspended);
    }
  }

  public void setCheckedItem(MenuItemImpl item)
  {
    // Before getMenuView creates the adapter, this throws NullPointerException.
    adapter.setCheckedItem(item);
  }

  public MenuItemImpl getCheckedItem()
  {
    return adapter.getCheckedItem();
  }

  /**
   * 中文注解: 获取头部视图数量
   */
  public int getHeaderCount() {
    return headerContainer.getChildCount();
  }

  @Override
  public void setCallback(MenuPresenter.Callback cb)
  {
    callback = cb;
  }

  /**
   * 中文注解: 返回图标着色颜色
   */
  public ColorStateList getItemIconTintList() {
    return itemIconTintList;
  }

  /**
   * 中文注解: 获取缩进值
   */
  public int getItemIndentation() {
    return itemIndentation;
  }

  @Override
  public void initForMenu(Context context, MenuBuilder menuBuilder)
  {
    // Must run before getMenuView and inflateHeaderView, which both use inflater.
    inflater = LayoutInflater.from(context);
    menu = menuBuilder;
    itemPaddingStart = context.getResources().getDimensionPixelOffset(DimenIds.navigationItemPadding);
  }

  public void setMenuId(int id) {
    this.menuId = id;
    updateMenuView(false);
  }

  /**
   * 中文注解: 获取菜单 Id
   */
  public int getMenuId() {
    return menuId;
  }

  // Keeps the top padding in step with the status bar inset while no header is shown.
  public void dispatchApplyWindowInsets(WindowInsetsCompat insets) {
    // For example, with no headers and an inset changing from 0 to 24, topInset becomes 24 and the
    // menu view gets top padding 24. With a header present, only topInset is updated.
    int systemWindowInsetTop = insets.getSystemWindowInsetTop();
    if (topInset != systemWindowInsetTop) {
      topInset = systemWindowInsetTop;
      if (headerContainer.getChildCount() == 0) {
        menuView.setPadding(0, topInset, 0, menuView.getPaddingBottom());
      }
    }
    // The header container receives the insets whether or not the inset changed.
    ViewCompat.dispatchApplyWindowInsets(headerContainer, insets);
  }

  @Override
  public void updateMenuView(boolean initialize)
  {
    // Whether initialize is true or false, every call that finds an adapter triggers a full
    // adapter update.
    if (adapter != null) {
      NavigationMenuAdapter adapter = this.adapter;
      adapter.update();
    }
  }

  @Override
  public int getId()
  {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  /**
   * 中文注解: 关闭菜单时回调
   * @param changedMenu
   * @param allMenusAreClosing
   */
  @Override
  public void onCloseMenu(MenuBuilder changedMenu, boolean allMenusAreClosing)
  {
    // Without a callback, the close notification is dropped.
    if (callback != null) {
      callback.onCloseMenu(changedMenu, allMenusAreClosing);
    }
  }

  @Override
  public boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder)
  {
    return false;
  }

  /**
   * 中文注解: 从状态中恢复
   * @param state
   */
  @Override
  public void onRestoreInstanceState(Parcelable state)
  {
    // States that are not a Bundle are ignored. The menu view hierarchy, the adapter bundle and
    // the header hierarchy are each read under their own key, and an entry that is absent leaves
    // that part unchanged.
    if ((state instanceof Bundle)) {
      Bundle bundle = (Bundle)state;
      short menuKey = (short)(KeyProvider.nextInt() ^ 0x7adb);
      int[] menuCodes = new int["".length()];
      CharCursor menuCursor = new CharCursor("");
      int i = 0;
      while (menuCursor.hasNext()) {
        int codePoint = menuCursor.next();
        CharShifter shifter = CharShifter.of(codePoint);
        menuCodes[i] = shifter.fromIndex(shifter.toIndex(codePoint) - (menuKey + i));
        i++;
      }
      SparseArray<Parcelable> obj = bundle.getSparseParcelableArray(new String(menuCodes, 0, i));
      if (obj != null) {
        // menuView must already exist, so getMenuView has to run before restoring.
        menuView.restoreHierarchyState(obj);
      }
      Bundle wrongSave = bundle.getBundle(StringDecoder.unscramble("", (short)(KeyProviderD.nextInt() ^ 0xffffdc5a), (short)(KeyProviderD.nextInt() ^ 0xffff9b39)));
      if (wrongSave != null) {
        // The adapter must exist whenever a saved adapter bundle is present, since it is used
        // without a null check.
        adapter.restoreInstanceState(wrongSave);
      }
      short headerKey = (short)(KeyProviderD.nextInt() ^ 0xffffb34a);
      int[] headerCodes = new int["".length()];
      CharCursor headerCursor = new CharCursor("");
      int j = 0;
      while (headerCursor.hasNext()) {
        int codePoint = headerCursor.next();
        CharShifter shifter = CharShifter.of(codePoint);
        headerCodes[j] = shifter.fromIndex(headerKey + headerKey + headerKey + j + shifter.toIndex(codePoint));
        j++;
      }
      obj = bundle.getSparseParcelableArray(new String(headerCodes, 0, j));
      if (obj != null)
        headerContainer.restoreHierarchyState(obj);
    }
  }

  @Override
  public Parcelable onSaveInstanceState()
  {
    Bundle bundle = new Bundle();
    Object state;
    // Each part is saved only if it exists, so saving before getMenuView produces a Bundle without
    // the view entries.
    if (menuView != null) {
      state = new SparseArray();
      menuView.saveHierarchyState((SparseArray)state);
      bundle.putSparseParcelableArray(StringDecoder.reveal("", (short)(KeyProviderD.nextInt() ^ 0xffff8e5b)), (SparseArray<? extends Parcelable>)state);
    }
    if (adapter != null) {
      NavigationMenuAdapter adapter = this.adapter;
      // The adapter supplies its own Bundle, stored under a key separate from the two view
      // hierarchies.
      state = adapter.createInstanceState();
      short shift = (short)(KeyProvider.nextInt() ^ 0x3704);
      short offset = (short)(KeyProvider.nextInt() ^ 0x18d9);
      int[] codes = new int["".length()];
      CharCursor cursor = new CharCursor("");
      int i = 0;
      while (cursor.hasNext()) {
        int codePoint = cursor.next();
        CharShifter shifter = CharShifter.of(codePoint);
        codes[i] = shifter.fromIndex(shifter.toIndex(codePoint) - (shift + i) + offset);
        i++;
      }
      bundle.putBundle(new String(codes, 0, i), (Bundle)state);
    }
    if (headerContainer != null) {
      state = new SparseArray();
      headerContainer.saveHierarchyState((SparseArray)state);
      bundle.putSparseParcelableArray(StringDecoder.restore("", (short)(KeyProvider.nextInt() ^ 0x5f36), (short)(KeyProvider.nextInt() ^ 0x4deb)), (SparseArray<? extends Parcelable>)state);
    }
    return bundle;
  }
}
