/*
 * Binds the vimeoview_layout layout, rooted at a RelativeLayout, to an ImageView, a FrameLayout
 * and a platform VideoView found in that tree. inflate builds the tree and passes its root to
 * bind. bind casts the root, then looks up the three child ids in order. The first null result
 * stops the lookups and leads to an exception naming that id; otherwise the private constructor
 * stores every view. carouselLayout is the root itself, the same object getRoot returns.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class VimeoviewLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not looked up: bind assigns the cast root here, so this and rootView are one view.
     */
    @NonNull
    public final RelativeLayout carouselLayout;

    @NonNull
    public final ImageView closeDialog;

    @NonNull
    public final FrameLayout videoViewWrapper;

    /**
     * Typed as android.widget.VideoView; the view under R.id.videoview must be that class or a
     * subclass.
     */
    @NonNull
    public final VideoView videoview;

    private VimeoviewLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout carouselLayout, @NonNull ImageView closeDialog,
            @NonNull FrameLayout videoViewWrapper, @NonNull VideoView videoview) {
        this.rootView = rootView;
        this.carouselLayout = carouselLayout;
        this.closeDialog = closeDialog;
        this.videoViewWrapper = videoViewWrapper;
        this.videoview = videoview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VimeoviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false so bind receives the layout's root rather than the parent;
     * attachToParent true requires a non-null parent.
     */
    @NonNull
    public static VimeoviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vimeoview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The RelativeLayout cast runs before the lookups, so a root of the wrong type throws
     * ClassCastException before any child is searched.
     */
    @NonNull
    public static VimeoviewLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            RelativeLayout carouselLayout = (RelativeLayout) rootView;
            id = R.id.close_dialog;
            ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
            if (closeDialog == null) {
                break missingId;
            }
            id = R.id.videoViewWrapper;
            // The id is written in camel case, R.id.videoViewWrapper, and must exist in the layout
            // with that exact spelling.
            FrameLayout videoViewWrapper = ViewBindings.findChildViewById(rootView, id);
            if (videoViewWrapper == null) {
                break missingId;
            }
            id = R.id.videoview;
            VideoView videoview = ViewBindings.findChildViewById(rootView, id);
            if (videoview == null) {
                break missingId;
            }
            return new VimeoviewLayoutBinding((RelativeLayout) rootView, carouselLayout, closeDialog,
                    videoViewWrapper, videoview);
        }
        // Example: if close_dialog is found but videoViewWrapper is not, id holds
        // R.id.videoViewWrapper, and the message ends in id/videoViewWrapper; videoview is never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
