/*
 * Binds the tool_bar layout, whose root is an AppCompat Toolbar, together with its one required
 * child, toolbarLogo. inflate passes the inflated root to bind. bind casts the root, looks up
 * toolbar_logo beneath it, and either returns the binding or throws an exception that names the
 * missing id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ToolBarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    /**
     * The same object as rootView. bind casts the root instead of searching for it, because the
     * child search does not match the root itself.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RelativeLayout toolbarLogo;

    private ToolBarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
            @NonNull RelativeLayout toolbarLogo) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarLogo = toolbarLogo;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false, so bind receives the Toolbar and not the parent; attachToParent
     * true needs a non-null parent.
     */
    @NonNull
    public static ToolBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tool_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With only one lookup, no labelled block is needed. The root cast comes first, so a root that
     * is not a Toolbar fails with ClassCastException before the child is searched.
     */
    @NonNull
    public static ToolBarBinding bind(@NonNull View rootView) {
        Toolbar toolbar = (Toolbar) rootView;
        int id = R.id.toolbar_logo;
        RelativeLayout toolbarLogo = ViewBindings.findChildViewById(rootView, id);
        if (toolbarLogo == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ToolBarBinding((Toolbar) rootView, toolbar, toolbarLogo);
    }
}
