// Stand-in for the maker's com.zcx.helper library (not served): switches between fragments given by class, one shown at a time.
package com.zcx.helper.fragment.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class NavigationManager {

    /**
     * The fragment classes in the order they were added; a fragment's position is its index here.
     */
    protected final List<Class<?>> classes = new ArrayList<>();

    private OnNavigationChangeCallBack onNavigationChangeCallBack;

    public void setOnNavigationChangeCallBack(OnNavigationChangeCallBack onNavigationChangeCallBack) {
        this.onNavigationChangeCallBack = onNavigationChangeCallBack;
    }

    /**
     * Adds the classes at the end; a class already added keeps its place and gets a new fragment
     * the next time it is shown.
     */
    public void addFragment(Class<?>... fragments) {
        for (Class<?> cls : fragments) {
            if (classes.contains(cls)) {
                renew(cls);
            } else {
                classes.add(cls);
            }
        }
        onAdded();
    }

    /**
     * Shows the fragment of this class (making it the first time) and hides the others.
     */
    public abstract void show(Class<?> fragment);

    /**
     * Shows again the fragment that was shown before the state was saved; false when there is
     * none, so the caller shows its first one.
     */
    public abstract boolean show(Bundle savedInstanceState);

    protected abstract void renew(Class<?> cls);

    protected void onAdded() {
    }

    protected void changed(Fragment fragment, int position) {
        if (onNavigationChangeCallBack != null) {
            onNavigationChangeCallBack.onNavigationChange(fragment, position);
        }
    }

    protected static Fragment newFragment(Class<?> cls) {
        try {
            return (Fragment) cls.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot make " + cls.getName(), e);
        }
    }
}
