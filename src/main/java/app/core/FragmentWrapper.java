/*
 * Exposes an androidx Fragment through FragmentHandleBase by forwarding each call to the wrapped
 * fragment. The view, the resources and the activity cross the handle boundary as opaque objects
 * boxed with ObjectWrapper.wrap. Incoming wrappers are unwrapped and cast to View. The target and
 * parent fragments come back as new wrappers, and wrap turns a null fragment into a null result.
 * Instances are created only through wrap, so no wrapper ever holds a null fragment.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class FragmentWrapper extends FragmentHandleBase {
    /**
     * Never null, because the private constructor is reached only from wrap after a null check.
     */
    private Fragment fragment;

    private FragmentWrapper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null for a null fragment, so callers of getTargetFragment and getParentFragment get
     * null rather than a wrapper around nothing.
     */
    public static FragmentWrapper wrap(Fragment fragment) {
        if (fragment != null) {
            return new FragmentWrapper(fragment);
        }
        return null;
    }

    @Override
    public final IObjectWrapper getViewWrapper() {
        // The fragment's view is null outside its view lifecycle, and that value is passed to
        // ObjectWrapper.wrap as it is.
        return ObjectWrapper.wrap(this.fragment.getView());
    }

    @Override
    public final boolean isAdded() {
        return this.fragment.isAdded();
    }

    @Override
    public final FragmentHandle getTargetFragment() {
        return wrap(this.fragment.getTargetFragment());
    }

    @Override
    public final boolean getRetainInstance() {
        return this.fragment.getRetainInstance();
    }

    @Override
    public final void registerForContextMenu(IObjectWrapper iObjectWrapper) {
        // The unwrapped object must be a View; any other object makes the cast throw
        // ClassCastException.
        this.fragment.registerForContextMenu((View) ObjectWrapper.unwrap(iObjectWrapper));
    }

    @Override
    public final void setRetainInstance(boolean z) {
        this.fragment.setRetainInstance(z);
    }

    @Override
    public final boolean getUserVisibleHint() {
        return this.fragment.getUserVisibleHint();
    }

    @Override
    public final void setHasOptionsMenu(boolean z) {
        this.fragment.setHasOptionsMenu(z);
    }

    @Override
    public final String getTag() {
        return this.fragment.getTag();
    }

    @Override
    public final void setUserVisibleHint(boolean z) {
        this.fragment.setUserVisibleHint(z);
    }

    @Override
    public final Bundle getArguments() {
        return this.fragment.getArguments();
    }

    @Override
    public final boolean isRemoving() {
        return this.fragment.isRemoving();
    }

    @Override
    public final boolean isDetached() {
        return this.fragment.isDetached();
    }

    @Override
    public final void startActivity(Intent intent) {
        this.fragment.startActivity(intent);
    }

    @Override
    public final boolean isInLayout() {
        return this.fragment.isInLayout();
    }

    @Override
    public final IObjectWrapper getResourcesWrapper() {
        return ObjectWrapper.wrap(this.fragment.getResources());
    }

    @Override
    public final int getId() {
        return this.fragment.getId();
    }

    @Override
    public final void setMenuVisibility(boolean z) {
        this.fragment.setMenuVisibility(z);
    }

    @Override
    public final int getTargetRequestCode() {
        return this.fragment.getTargetRequestCode();
    }

    @Override
    public final boolean isHidden() {
        return this.fragment.isHidden();
    }

    @Override
    public final boolean isVisible() {
        return this.fragment.isVisible();
    }

    @Override
    public final FragmentHandle getParentFragment() {
        return wrap(this.fragment.getParentFragment());
    }

    @Override
    public final void unregisterForContextMenu(IObjectWrapper iObjectWrapper) {
        // Same contract as registerForContextMenu: the unwrapped object must be a View.
        this.fragment.unregisterForContextMenu((View) ObjectWrapper.unwrap(iObjectWrapper));
    }

    @Override
    public final IObjectWrapper getActivityWrapper() {
        // getActivity is null while the fragment is not attached, and that value is wrapped as it
        // is.
        return ObjectWrapper.wrap(this.fragment.getActivity());
    }

    @Override
    public final void startActivityForResult(Intent intent, int i) {
        // The request code is handed to the fragment unchanged, so the result comes back through
        // the fragment's own result callback.
        this.fragment.startActivityForResult(intent, i);
    }

    @Override
    public final boolean isResumed() {
        return this.fragment.isResumed();
    }
}
