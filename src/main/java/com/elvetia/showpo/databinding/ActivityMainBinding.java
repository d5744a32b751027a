/*
 * Gives typed access to the main screen's layout: a DrawerLayout root plus seventeen public view
 * fields, one of which is the root itself. Callers either inflate the layout through one of the
 * two inflate methods or pass an already inflated root to bind. Both paths end in bind, which
 * looks up every required view by id and builds the holder only once all of them are found. The
 * first id that cannot be found stops the lookup and is reported by name in a
 * NullPointerException, so a finished binding never holds a null view, and its fields never change
 * afterwards.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.LockableNestedScrollView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout addDialog;

  @NonNull
  public final TextView addDialogText;

  @NonNull
  public final View bg;

  @NonNull
  public final RelativeLayout closeSimilar;

  /**
   * Not looked up by id: bind fills it by casting the root, so it refers to the same DrawerLayout
   * as rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LockableNestedScrollView nestedScroll;

  @NonNull
  public final RelativeLayout parentPager;

  @NonNull
  public final ImageView raiseArrow;

  @NonNull
  public final RelativeLayout raiseRecycler;

  @NonNull
  public final View shadow;

  @NonNull
  public final ProgressBar similarProgressBar;

  @NonNull
  public final RecyclerView similarRecyclerView;

  @NonNull
  public final ImageView tapPrompt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarLogo;

  @NonNull
  public final View transparentBg;

  /**
   * Only stores the references without checking them; the only call in the file is from bind,
   * which has already found every view.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout addDialog,
      @NonNull TextView addDialogText,
      @NonNull View bg,
      @NonNull RelativeLayout closeSimilar,
      @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout fragmentContainer,
      @NonNull LockableNestedScrollView nestedScroll,
      @NonNull RelativeLayout parentPager,
      @NonNull ImageView raiseArrow,
      @NonNull RelativeLayout raiseRecycler,
      @NonNull View shadow,
      @NonNull ProgressBar similarProgressBar,
      @NonNull RecyclerView similarRecyclerView,
      @NonNull ImageView tapPrompt,
      @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarLogo,
      @NonNull View transparentBg) {
    this.rootView = rootView;
    this.addDialog = addDialog;
    this.addDialogText = addDialogText;
    this.bg = bg;
    this.closeSimilar = closeSimilar;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.nestedScroll = nestedScroll;
    this.parentPager = parentPager;
    this.raiseArrow = raiseArrow;
    this.raiseRecycler = raiseRecycler;
    this.shadow = shadow;
    this.similarProgressBar = similarProgressBar;
    this.similarRecyclerView = similarRecyclerView;
    this.tapPrompt = tapPrompt;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
    this.transparentBg = transparentBg;
  }

  /**
   * Returns the root that was passed to bind, typed as DrawerLayout instead of plain View.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies layout params,
   * and the root is then added by hand. When attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named below.
    int id;
    // Each step sets id before searching, and any null result breaks out of this labeled block to
    // the error code after it; only a pass that finds every view reaches the return.
    missingId: {
      id = R.id.add_dialog;
      // The result is cast to the declared type on assignment, so a view of another class under
      // this id throws ClassCastException instead of yielding null.
      LinearLayout addDialog = ViewBindings.findChildViewById(rootView, id);
      if (addDialog == null) {
        break missingId;
      }

      id = R.id.add_dialog_text;
      TextView addDialogText = ViewBindings.findChildViewById(rootView, id);
      if (addDialogText == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.close_similar;
      RelativeLayout closeSimilar = ViewBindings.findChildViewById(rootView, id);
      if (closeSimilar == null) {
        break missingId;
      }

      // No lookup runs here, so id still holds R.id.close_similar; the cast throws if the inflated
      // root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      LockableNestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.parent_pager;
      RelativeLayout parentPager = ViewBindings.findChildViewById(rootView, id);
      if (parentPager == null) {
        break missingId;
      }

      id = R.id.raise_arrow;
      ImageView raiseArrow = ViewBindings.findChildViewById(rootView, id);
      if (raiseArrow == null) {
        break missingId;
      }

      id = R.id.raise_recycler;
      RelativeLayout raiseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (raiseRecycler == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.similar_progress_bar;
      ProgressBar similarProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (similarProgressBar == null) {
        break missingId;
      }

      id = R.id.similar_recycler_view;
      RecyclerView similarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (similarRecyclerView == null) {
        break missingId;
      }

      id = R.id.tap_prompt;
      ImageView tapPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tapPrompt == null) {
        break missingId;
      }

      // Example: if every earlier view is found but toolbar is missing, id is R.id.toolbar when
      // the block is left, and the exception names that id.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      RelativeLayout toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.transparent_bg;
      View transparentBg = ViewBindings.findChildViewById(rootView, id);
      if (transparentBg == null) {
        break missingId;
      }

      // Casts the root again for the private rootView field, so rootView and drawerLayout end up
      // as the same object.
      return new ActivityMainBinding((DrawerLayout) rootView, addDialog, addDialogText, bg,
          closeSimilar, drawerLayout, fragmentContainer, nestedScroll, parentPager, raiseArrow,
          raiseRecycler, shadow, similarProgressBar, similarRecyclerView, tapPrompt, toolbar,
          toolbarLogo, transparentBg);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // package:id/toolbar, so the message says which view the layout lacks. The local String may
    // share the label's name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
