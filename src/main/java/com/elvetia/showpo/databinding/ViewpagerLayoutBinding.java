/*
 * Binds the viewpager_layout layout, rooted at a RelativeLayout, to fields for an ImageView, a
 * material TabLayout and the app's CustomViewPager. inflate hands the inflated root to bind. bind
 * casts the root first, then looks up the three child ids in order, and either returns the binding
 * or throws, naming the first id it could not find. carouselLayout and rootView hold the same root
 * view.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.CustomViewPager;

public final class ViewpagerLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not a child lookup: bind stores the root here too, so it is the same object getRoot()
     * returns.
     */
    @NonNull
    public final RelativeLayout carouselLayout;

    @NonNull
    public final ImageView closeDialog;

    @NonNull
    public final TabLayout tabDots;

    /**
     * Must be a CustomViewPager or a subclass, or the assignment in bind fails with
     * ClassCastException.
     */
    @NonNull
    public final CustomViewPager viewpager;

    private ViewpagerLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout carouselLayout, @NonNull ImageView closeDialog,
            @NonNull TabLayout tabDots, @NonNull CustomViewPager viewpager) {
        this.rootView = rootView;
        this.carouselLayout = carouselLayout;
        this.closeDialog = closeDialog;
        this.tabDots = tabDots;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewpagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false so bind gets the layout's own root; passing attachToParent true
     * requires a non-null parent.
     */
    @NonNull
    public static ViewpagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.viewpager_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast before any lookup, so a root of another type fails with ClassCastException
     * even when every child exists.
     */
    @NonNull
    public static ViewpagerLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            RelativeLayout carouselLayout = (RelativeLayout) rootView;
            id = R.id.close_dialog;
            ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
            if (closeDialog == null) {
                break missingId;
            }
            id = R.id.tab_dots;
            TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
            if (tabDots == null) {
                break missingId;
            }
            id = R.id.viewpager;
            CustomViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }
            return new ViewpagerLayoutBinding((RelativeLayout) rootView, carouselLayout, closeDialog,
                    tabDots, viewpager);
        }
        // Example: if close_dialog and tab_dots are found but viewpager is not, id still holds
        // R.id.viewpager, and the message ends in id/viewpager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
