/*
 * Binds a wishlist into a RecyclerView that has two row kinds: product rows, and a sale banner
 * that takes position 0 while a wishlist sale is active. Product rows show price, stock, a size
 * picker in a bottom sheet, add-to-cart, share, and a select mode used for bulk deletion. The list
 * passed to the constructor is used directly, not copied, so the caller sees every in-place change
 * until deleteSelected swaps in a new list. Adding to the cart goes through a Retrofit call; on
 * success the item leaves the wishlist. Signed-in customers are handled through ResourceHelper,
 * and guests through a JSON favourites list stored on the device. Each change also updates the
 * cached count and the fragment's item count, and switches between the list, empty and count
 * views.
 */
package com.elvetia.showpo.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.emarsys.Emarsys;
import com.emarsys.predict.api.model.PredictCartItem;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.ProductDetailActivity2;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.fragment.CartMainFragment;
import com.elvetia.showpo.fragment.FavoritesFragment;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartListItem;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.ProductSizes;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoritesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = FavoritesRecyclerAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * The next three views are toggled together: the list and count are shown while items remain,
     * and the empty layout is shown once the last real item is gone.
     */
    private View wishlist;
    private View emptyLayout;
    private View itemsCount;
    /**
     * Position of the row last touched, written by the row touch listener just before the event
     * reaches gestureDetector, and read back in onSingleTapConfirmed.
     */
    private int posi;
    private Cache cache;
    /**
     * One detector serves every row, which is why the tapped position has to pass through posi
     * rather than through the listener itself.
     */
    private GestureDetector gestureDetector;
    private FavoritesFragment mFragment;
    private static LayoutInflater inflater = null;
    /**
     * Same list object the caller passed in until deleteSelected replaces it.
     */
    private ArrayList<ProductListData> faveList;
    private boolean isPhoto;
    /**
     * Scratch lists reused by deleteFave when it rewrites the guest favourites JSON.
     */
    private ArrayList<ProductListData> tempFaveList = new ArrayList<ProductListData>();
    private ArrayList<ProductListData> tempRemovedItem = new ArrayList<ProductListData>();
    private ArrayList<ProductListData> tempFaveCachedList = new ArrayList<ProductListData>();
    CartMainFragment context;
    /**
     * Null unless setDashboardAdaptere is called; it is passed to the ResourceHelper removal calls
     * and refreshed after a guest delete.
     */
    private DashboardRecyclerViewAdapter mDashboardAdapter = null;
    /**
     * In edit mode rows show a selection circle, and their add, size, share and tap actions are
     * switched off or cleared.
     */
    private boolean isEditMode = false;
    /**
     * When true, the selection-circle visibility change is posted to a later main-thread message
     * instead of happening during the bind.
     */
    private boolean animateSelect = false;

    /**
     * Fires only once a tap is confirmed not to be the start of a double tap, and then opens the
     * product at posi.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // opens the tapped product on a single tap
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            ProductListData fData = faveList.get(posi);

            final Intent intent = new Intent(mContext,
                    ProductDetailActivity2.class);
            intent.putExtra("entityId", fData.getEntity_id());
            // Inside MainActivity the activity's own product navigation is used, and the Intent
            // built above is left unused; any other context starts the detail activity.
            if (mContext instanceof MainActivity){
                ((MainActivity)mContext).callProductFromId(fData.getEntity_id(),false);
            } else {
                mContext.startActivity(intent);
            }

            // Sets the same fragment share flag that the share button sets.
            mFragment.share = true;
            return true;
        }
    };


    public FavoritesRecyclerAdapter(ArrayList<ProductListData> mList,
                                    Context context, RecyclerView recyclerView,
                                    boolean photo, FavoritesFragment fragment, View wishlist, View empty, View itemsCount) {
        mFragment = fragment;
        faveList = mList;
        mContext = context;
        isPhoto = photo;
        cache = Cache.getInstance(mContext);
        this.wishlist = wishlist;
        this.emptyLayout = empty;
        this.itemsCount = itemsCount;
        gestureDetector = new GestureDetector(context, gestureListener);

        // Taken from the application context.
        inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Turning edit mode off clears the selected flag on every item. Nothing is notified here, so
     * rows only change when they are next bound.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        if(!isEditMode) {
            for(ProductListData fData : faveList) {
                fData.setSelected(false);
            }
        }
    }

    public void setDashboardAdaptere(DashboardRecyclerViewAdapter mDashboardAdapter) {
        this.mDashboardAdapter = mDashboardAdapter;
    }

    /**
     * View type 0 inflates a product row; any other type inflates the banner. getItemViewType
     * returns 1 only for position 0 during a wishlist sale.
     */
    private RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fave_2, parent, false);
            return new ViewHolder(view);
        } else  {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vwo_banner, parent, false);
        }

        return new ViewHolder2(view);
    }

    public void setAnimateSelect(boolean animateSelect) {
        this.animateSelect = animateSelect;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    /**
     * Banner row. Its colours come from cached application strings and are applied once, when the
     * holder is created, so a colour change reaches only holders created afterwards.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {

        public TextView label;
        public TextView timer;
        public View timer_layout;
        public ImageView icon;
        public View layout;

        public ViewHolder2(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.title);
            timer_layout = itemView.findViewById(R.id.timer_layout);
            layout = itemView.findViewById(R.id.vwo_layout);
            View layout2 = itemView.findViewById(R.id.vwo_layout2);

            String bgcolor = cache.getStringApplication("backgroundColor");
            String textColor = cache.getStringApplication("textColor");

            // A comma means a two-stop top-to-bottom gradient built from the first two parts; for
            // example "#FF0000,#0000FF" fades red to blue and any third part is ignored. A value
            // such as "#FF0000," splits into one part, and the index error it causes is caught and
            // logged, which leaves the layout's own background in place.
            if (bgcolor != null && !bgcolor.isEmpty()) {
                if (bgcolor.contains(",")) {
                    try {
                        String[] splitC = bgcolor.split(",");
                        int[] colors = {Color.parseColor(splitC[0]), Color.parseColor(splitC[1])};
                        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                        gd.setCornerRadius(0f);
                        layout2.setBackground(gd);
                    } catch (Exception ex) {
                        Log.e("BGC Warning",ex.getMessage());
                    }
                } else {
                    try {
                        // A single colour; a string Color.parseColor rejects is logged and the
                        // background is left unchanged.
                        layout2.setBackgroundColor(Color.parseColor(bgcolor));
                    } catch (Exception ex) {
                        Log.e("BGC Warning",ex.getMessage());
                    }
                }
            }

            if (textColor != null && !textColor.isEmpty()) {
                try {
                    label.setTextColor(Color.parseColor(textColor));
                } catch (Exception ex) {
                    Log.e("Text Color Warning",ex.getMessage());
                }
            }

            // Shown here by default; onBindViewHolder can hide it again depending on the sale and
            // countdown state.
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Product row. item_select_mode wraps the selection circle item_selected, and tappable_layout
     * is the area that takes product-opening taps and the onboarding slide.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView fave_item_name;
        public TextView fave_item_price;
        public TextView fave_sale_price;
        public TextView callout_msg;
        public ImageView fave_item_image;
        public View fave_item_delete;
        public TextView fave_item_add_to_cart;
        public Spinner fave_item_size;
        public TextView fave_item_size_selected;
        public View fave_out_of_stock;
        public View fave_out_of_stock_2;
        public View fave_share_button;
        public View fave_size_button;
        public View fave_see_similar;
        public View item_select_mode;
        public View item_selected;
        public View tappable_layout;

        public ViewHolder(View itemView) {
            super(itemView);

            item_select_mode = itemView.findViewById(R.id.item_select_mode);
            item_selected = itemView.findViewById(R.id.item_selected);
            tappable_layout = itemView.findViewById(R.id.tappable_layout);
            fave_item_name = (TextView) itemView.findViewById(R.id.fave_prod_description);
            callout_msg = (TextView) itemView.findViewById(R.id.callout_message);
            fave_item_price = (TextView) itemView.findViewById(R.id.fave_prod_price);
            fave_sale_price = (TextView) itemView.findViewById(R.id.fave_sale_price);
            fave_item_image = (ImageView) itemView.findViewById(R.id.fave_image);
            fave_item_delete = itemView.findViewById(R.id.fave_delete_item);
            fave_item_add_to_cart = (TextView) itemView.findViewById(R.id.fave_add_to_cart);
            fave_item_size = (Spinner) itemView.findViewById(R.id.cart_item_size);
            fave_item_size_selected = (TextView) itemView.findViewById(R.id.selected_size);
            fave_out_of_stock = itemView.findViewById(R.id.out_of_stock);
            fave_out_of_stock_2 = itemView.findViewById(R.id.out_of_stock_2);
            fave_share_button = itemView.findViewById(R.id.share_button);
            fave_size_button = itemView.findViewById(R.id.size_button);
            fave_see_similar = itemView.findViewById(R.id.similar_button);
        }
    }

    /**
     * Indicator of the size that was already selected when the last size sheet was built. A tap on
     * another size resets it to an outline before checking the new one.
     */
    private ImageView selectorHolder = null;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        int type = getItemViewType(position);

        if (type == 0) {

            final ViewHolder holder = (ViewHolder) viewHolder;

            // Clears an "ADD" tag left from an earlier bind, so a later plain tap on the size
            // button does not open the sheet in add-to-cart mode.
            holder.fave_size_button.setTag(null);
            final ProductListData fData = faveList.get(position);

            // One-time onboarding hint: the row slides left and back to reveal what is behind it.
            // The flag is written false right after the first slide starts, so rows bound later
            // skip it.
            if (cache.getBooleanApplication("WISHLIST_ONBOARDING_SHOW_2")) {

                // With twenty_dp_fixed at 20 dp the row moves 60 dp left, waits 500 ms after that
                // move ends, then moves 60 dp right, so its net translation is back to zero.
                final float offset = mContext.getResources().getDimension(R.dimen.twenty_dp_fixed);
                holder.tappable_layout.animate().translationXBy(-(offset * 3)).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.tappable_layout.animate().translationXBy((offset * 3)).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // Fully cancel
                                        holder.tappable_layout.animate().cancel();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });
                            }
                        },500);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                cache.saveApplication("WISHLIST_ONBOARDING_SHOW_2",false);

            }

            // Both add-to-cart looks depend on the conversion-button variation: any non-zero value
            // picks the green drawable and the green disabled colour.
            final Drawable addToCartBackground = mContext.getDrawable(ShowpoApplication.getInstance().getVariationConversionButton() != 0 ? R.drawable.selector_button_test_green : R.drawable.selector_product_details_add);
            final int addToCartDisabled = mContext.getColor(ShowpoApplication.getInstance().getVariationConversionButton() != 0 ? R.color.green_disabled : R.color.filter_button_deactivated);

            if (isEditMode) {

                // The circle shows the item's current flag, and each click flips both the drawable
                // and the flag, so a later deleteSelected sees what the user ticked.
                if (fData.isSelected()) {
                    holder.item_selected.setBackgroundResource(R.drawable.round_check);
                } else {
                    holder.item_selected.setBackgroundResource(R.drawable.round_outline);
                }

                // With animateSelect the circle is first hidden, and then shown 1 ms later from a
                // posted Runnable, so the change is seen as a separate step after the bind.
                if(animateSelect) {
                    holder.item_select_mode.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.item_select_mode.setVisibility(View.VISIBLE);
                        }
                    },1);
                } else {
                    holder.item_select_mode.setVisibility(View.VISIBLE);
                }

                holder.item_selected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (fData.isSelected()) {
                            holder.item_selected.setBackgroundResource(R.drawable.round_outline);
                            fData.setSelected(false);
                        } else {
                            holder.item_selected.setBackgroundResource(R.drawable.round_check);
                            fData.setSelected(true);
                        }
                    }
                });

            } else {

                if (fData.isSelected()) {
                    holder.item_selected.setBackgroundResource(R.drawable.round_check);
                } else {
                    holder.item_selected.setBackgroundResource(R.drawable.round_outline);
                }

                // Mirror of the edit-mode case: shown first, then hidden 1 ms later.
                if(animateSelect) {
                    holder.item_select_mode.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.item_select_mode.setVisibility(View.GONE);
                        }
                    },1);
                } else {
                    holder.item_select_mode.setVisibility(View.GONE);
                }

                // Outside edit mode every bound item is deselected and the circle ignores clicks.
                fData.setSelected(false);
                holder.item_selected.setOnClickListener(null);

            }

            holder.fave_item_name.setText(fData.getName());

            // fave_out_of_stock is hidden in both branches; only fave_out_of_stock_2 follows the
            // stock state.
            if (fData.isOutOfStock()) {
                holder.fave_out_of_stock.setVisibility(View.GONE);
                holder.fave_out_of_stock_2.setVisibility(View.VISIBLE);
            } else {
                holder.fave_out_of_stock.setVisibility(View.GONE);
                holder.fave_out_of_stock_2.setVisibility(View.GONE);
            }

            // The promotion callout is handled only for a signed-in customer, that is when
            // CUSTOMER_ID is non-empty. For guests its visibility is left unchanged here, apart
            // from the out-of-stock branch further down, which hides it.
            if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
                if (fData.getPromotion() != null) {
                    if (fData.getPromotion().getCalloutMsg() != null && !fData.getPromotion().getCalloutMsg().isEmpty()) {
                        holder.callout_msg.setText(Html.fromHtml(fData.getPromotion().getCalloutMsg(), Html.FROM_HTML_MODE_LEGACY));
                        holder.callout_msg.setVisibility(View.VISIBLE);
                    } else {
                        holder.callout_msg.setVisibility(View.GONE);
                    }
                } else {
                    holder.callout_msg.setVisibility(View.GONE);
                }
            }

            // Any SKU containing "giftcard" shows a fixed "From <currency> 10". Other products
            // show the currency symbol followed by the price to two decimals, so 49.5 becomes
            // "49.50".
            if (fData.getSku().contains("giftcard")) {
                holder.fave_item_price.setText("From " + StringHelper.getCurrency(fData.getCurrency()) + " 10");
            }
            else {
                holder.fave_item_price.setText(StringHelper.getCurrency(fData.getCurrency()) + String.format("%.2f", fData.getPrice()));
            }
            // On sale, the list price turns grey and gets a strike-through, and the special price
            // string is parsed and shown to two decimals, so "29.9" shows as "29.90". Otherwise
            // the strike flag is masked off, since a recycled view may still carry it.
            if(fData.isOnSale()){
                holder.fave_item_price.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
                holder.fave_item_price.setPaintFlags(holder.fave_item_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                holder.fave_sale_price.setVisibility(View.VISIBLE);
                holder.fave_sale_price.setText(StringHelper.getCurrency(fData.getCurrency()) + String.format("%.2f", Float.valueOf(fData.getSpecialPrice())));

            } else {
                holder.fave_item_price.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.fave_item_price.setPaintFlags(holder.fave_item_price.getPaintFlags() &  ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.fave_sale_price.setVisibility(View.GONE);
            }

            // Visible by default; the out-of-stock branch for products without sizes hides it
            // again.
            holder.fave_item_add_to_cart.setVisibility(View.VISIBLE);

            // Items with child sizes get the size picker. Items without them are treated as simple
            // products and handled in the else branch below.
            if (fData.getChildrenData() != null && !fData.getChildrenData().isEmpty()) {

                // For an enabled item, the button adds the stored size and does nothing while no
                // size id is stored.
                if(fData.isEnabled()) {

                    holder.fave_item_add_to_cart.setBackground(addToCartBackground);
                    holder.fave_item_add_to_cart.setEnabled(true);

                        if (!isEditMode) {

                            holder.fave_item_add_to_cart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (fData.getSelectedSizeID() != null && !fData.getSelectedSizeID().isEmpty())
                                        addToCart(fData.getSelectedSizeID(), position, fData);
                                }
                            });

                        } else {

                            holder.fave_item_add_to_cart.setEnabled(false);
                            holder.fave_item_add_to_cart.setOnClickListener(null);

                        }

                } else {

                    // For a disabled item, the button marks the size button "ADD" and clicks it,
                    // so the sheet opens and picking a size adds it straight away. This listener
                    // is set in edit mode as well.
                    holder.fave_item_add_to_cart.setEnabled(true);
                    holder.fave_item_add_to_cart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.fave_size_button.setTag("ADD");
                            holder.fave_size_button.performClick();
                        }
                    });

                }

                // Shows the "Size : X" text saved by a previous pick, or SELECT.
                if (fData.getSelectedSizeName() != null && !fData.getSelectedSizeName().isEmpty()) {
                    holder.fave_item_size_selected.setText(fData.getSelectedSizeName());
                } else {
                    holder.fave_item_size_selected.setText("SELECT");
                }

                // Resets the size button to its enabled, bordered look and hides see-similar,
                // undoing a state a recycled row may carry from a product without sizes.
                holder.fave_see_similar.setVisibility(View.GONE);
                holder.fave_see_similar.setOnClickListener(null);
                holder.fave_size_button.setVisibility(View.VISIBLE);
                holder.fave_size_button.setEnabled(true);
                holder.fave_size_button.setBackground(mContext.getResources().getDrawable(R.drawable.background_border_black));
                holder.fave_size_button.findViewById(R.id.size_arrow).setEnabled(true);
                holder.fave_item_size_selected.setTextColor(mContext.getResources().getColor(R.color.solidblack));

                holder.fave_item_size.setAdapter(new WishlistSizeSpinnerAdapter(mContext, fData.getChildrenData()));

                if(!isEditMode) {

                    // Builds the size bottom sheet fresh on every tap, with one row per child
                    // size.
                    holder.fave_size_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Resources r = ((Activity)mContext).getResources();
                            DisplayMetrics metrics = r.getDisplayMetrics();
                            int DIMENSION_DP = r.getDimensionPixelSize(R.dimen.fifteen_dp_fixed);

                            // Number of child sizes; it is used below to decide whether the
                            // sheet's list must be capped and made to scroll.
                            int size = fData.getChildrenData().size();

                            // This is the maximum allowed height restriction
                            int MAX_HEIGHT = (int) (metrics.heightPixels * 0.75F) - DIMENSION_DP * 8;

                            final BottomSheetDialog dialogSheet = new BottomSheetDialog((Activity)mContext, R.style.MyBottomSheetDialogTheme);
                            // The tag is read once and cleared at once, so only the sheet opened
                            // from the add button auto-adds; the next plain tap opens a normal
                            // sheet.
                            final boolean openedForAdd = ( holder.fave_size_button.getTag() != null && holder.fave_size_button.getTag().toString().equalsIgnoreCase("ADD") );
                            holder.fave_size_button.setTag(null);
                            dialogSheet.setContentView(R.layout.cart_bottom_size);
                            // force it to be expanded
                            dialogSheet.getBehavior().setDraggable(false);
                            dialogSheet.getBehavior().setFitToContents(true);
                            dialogSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

                            final ScrollView scrollView = (ScrollView) dialogSheet.findViewById(R.id.scroll_view_dialog);
                            final LinearLayout comment_selection = (LinearLayout) dialogSheet.findViewById(R.id.comment_selection);
                            // handles cancel
                            View cancel = dialogSheet.findViewById(R.id.cancel);
                            // Cancel only closes the sheet; the stored size and the button state
                            // stay as they were.
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogSheet.dismiss();
                                }
                            });

                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogSheet.dismiss();
                                }
                            });

                            // handles content
                            comment_selection.removeAllViews();

                            // Each row is estimated at four times DIMENSION_DP. With DIMENSION_DP
                            // at 45 px on a 2000 px tall screen, MAX_HEIGHT is 1500 − 360 = 1140
                            // px. Seven sizes need 7 × 180 = 1260 px, so the scroll view is capped
                            // at 1140 px; six sizes need 1080 px and keep their natural height.
                            if (size * (DIMENSION_DP * 4) > MAX_HEIGHT) {
                                scrollView.getLayoutParams().height = MAX_HEIGHT;
                            }

                            for (final ProductSizes product : fData.getChildrenData()) {

                                final View comment = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_size_bs, null);
                                final ImageView selector = (ImageView) comment.findViewById(R.id.select_indicator);

                                // The current size is matched case-insensitively against the
                                // stored size id; that row gets the check, no click listener, and
                                // becomes selectorHolder. When no size id is stored the match is
                                // false for every row, so all rows show an outline.
                                if (product.getChildren_id().equalsIgnoreCase(fData.getSelectedSizeID())) {
                                    // set this to be colored
                                    selector.setBackgroundResource(R.drawable.round_check);
                                    selectorHolder = selector;
                                    comment.setOnClickListener(null);
                                } else {
                                    selector.setBackgroundResource(R.drawable.round_outline);

                                    // A tap on a size that is not selected swaps the check mark,
                                    // stores the size id and name, rewires the add button to that
                                    // size, and sets the enabled state from its quantity.
                                    comment.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            if (selectorHolder != null) {
                                                selectorHolder.setBackgroundResource(R.drawable.round_outline);
                                            }

                                            selector.setBackgroundResource(R.drawable.round_check);

                                            String sizeName = product.getName();
                                            // The tag was read and cleared when the sheet opened. "ADD" means
                                            // the sheet was opened from the add-to-cart button, so
                                            // the chosen size is added to the cart straight away.
                                            final Boolean doAddToCart = openedForAdd;

                                            fData.setSelectedSizeID(product.getEntityId());
                                            // For example "M (10-12)" is saved as "Size : M", and
                                            // "XL" as "Size : XL".
                                            if (sizeName.contains("(") || sizeName.contains(")")) {
                                                // names with brackets keep only their first word
                                                holder.fave_item_size_selected.setText("Size : " + sizeName.split(" ")[0]);
                                                fData.setSelectedSizeName("Size : " + sizeName.split(" ")[0]);
                                            } else {
                                                holder.fave_item_size_selected.setText("Size : " + sizeName);
                                                fData.setSelectedSizeName("Size : " + sizeName);
                                            }
                                            // From now on the add button sends the picked size's
                                            // children id, not the id it was bound with.
                                            holder.fave_item_add_to_cart.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (product.getChildrenId() != null && !product.getChildrenId().isEmpty())
                                                        addToCart(product.getChildrenId(), position, fData);
                                                }
                                            });
                                            // The quantity is parsed as a float; anything below 1,
                                            // such as "0.0", greys out and disables the button and
                                            // marks the item disabled, which the next bind reads
                                            // through isEnabled.
                                            if (Float.valueOf(product.getQty()) < 1) {
                                                holder.fave_item_add_to_cart.setBackgroundColor(addToCartDisabled);
                                                holder.fave_item_add_to_cart.setEnabled(false);
                                                fData.setEnabled(false);
                                            } else {
                                                holder.fave_item_add_to_cart.setBackground(addToCartBackground);
                                                holder.fave_item_add_to_cart.setEnabled(true);
                                                fData.setEnabled(true);
                                            }
                                            fData.setSelectedSizeID(product.getChildrenId());

                                            // After 100 ms the sheet is dismissed. In add mode the
                                            // add button is clicked first, which runs the listener
                                            // bound above for this size.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    if (doAddToCart)
                                                        holder.fave_item_add_to_cart.performClick();

                                                    dialogSheet.dismiss();

                                                }
                                            }, 100);

                                        }
                                    });
                                }

                                // Quantities such as "3.0000" parse to 3. A string that neither
                                // parser accepts keeps the default of 1, so that size is shown as
                                // in stock.
                                int qty = 1;

                                try {
                                    qty = (int) Float.parseFloat(product.getQty());
                                } catch (Exception ex) {
                                    try {
                                        qty = Integer.parseInt(product.getQty());
                                    } catch(Exception ex2) {
                                        // keeps the default of 1
                                    }
                                }


                                TextView textView = (TextView) comment.findViewById(R.id.comment);

                                // Sold-out sizes show grey with the out-of-stock mark and lose
                                // their click listener, which overrides the one set above, so they
                                // cannot be picked.
                                if (qty > 0) {
                                    comment.findViewById(R.id.oos).setVisibility(View.INVISIBLE);
                                    comment.findViewById(R.id.similar_button).setVisibility(View.GONE);
                                    textView.setTextColor(mContext.getResources().getColor(R.color.black));
                                } else {

                                    textView.setTextColor(mContext.getResources().getColor(R.color.graphite));
                                    comment.findViewById(R.id.oos).setVisibility(View.VISIBLE);

                                    comment.setOnClickListener(null);

                                    // The similar-items button is added only when this
                                    // remote-config boolean is true.
                                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")) {
                                        comment.findViewById(R.id.similar_button).setVisibility(View.VISIBLE);
                                        comment.findViewById(R.id.similar_button).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                dialogSheet.dismiss();

                                                if (mContext instanceof MainActivity) {

                                                    // The search uses the item's similar-search id when
                                                    // one is present and its entity id otherwise, then
                                                    // logs wishlist_see_similar with the product name
                                                    // and analytics id. All of this happens only when
                                                    // the host is MainActivity.
                                                    if(fData.getVisenzeID() != null && !fData.getVisenzeID().isEmpty())
                                                        ((MainActivity)mContext).showSimilar(fData.getVisenzeID(), FavoritesRecyclerAdapter.this);
                                                    else
                                                        ((MainActivity)mContext).showSimilar(fData.getEntity_id(), FavoritesRecyclerAdapter.this);

                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("product_name", fData.getName());
                                                    bundle.putString("product_id", fData.getAnalyticsProductId());

                                                    ShowpoApplication.getInstance().mFirebaseAnalytics.logEvent("wishlist_see_similar", bundle);

                                                }


                                            }
                                        });
                                    }

                                }

                                // sizes are shown as <Country> <Size>
                                String countryCode = "AU";

                                // WEBSITE_ID 2, 3, 4 and 5 give US, EU, NZ and UK. Site 1 and any
                                // other value keep AU.
                                if (!cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
                                    if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2"))
                                        countryCode = "US";
                                    else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3"))
                                        countryCode = "EU";
                                    else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4"))
                                        countryCode = "NZ";
                                    else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("5"))
                                        countryCode = "UK";
                                }

                                String sizeName;

                                // For example "10 (S)" is reduced to "10".
                                if (product.getName().contains("(") || product.getName().contains(")")) {
                                    // names with brackets keep only their first word
                                    sizeName = product.getName().split(" ")[0];
                                } else {
                                    sizeName = product.getName();
                                    textView.setText(sizeName);
                                }

                                // Only numeric names get the country prefix: "10" on site 2 shows
                                // as "US 10", while "M" stays "M".
                                if (ResourceHelper.isInteger(sizeName) || ResourceHelper.isFloat(sizeName)) {
                                    textView.setText(countryCode + " " + sizeName);
                                } else {
                                    textView.setText(sizeName);
                                }

                                comment_selection.addView(comment);

                            }

                            // Shown only after every size row has been added, so the height cap
                            // above already applies.
                            dialogSheet.show();

                        }


                    });

                } else {

                    // In edit mode the size button is disabled and ignores taps.
                    holder.fave_size_button.setEnabled(false);
                    holder.fave_size_button.setOnClickListener(null);

                }

            } else {

                // Products without sizes hide the size button but keep its space, and the add
                // button starts with no listener.
                holder.fave_size_button.setVisibility(View.INVISIBLE);
                holder.fave_item_add_to_cart.setOnClickListener(null);

                // Sold out: the label is shown, the callout hidden, see-similar offered when the
                // remote flag allows it, and the add button disabled and removed from the layout.
                if (fData.isOutOfStock()) {

                    holder.fave_out_of_stock_2.setVisibility(View.VISIBLE);
                    holder.callout_msg.setVisibility(View.GONE);

                    if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")) {
                        holder.fave_see_similar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                if (mContext instanceof MainActivity) {

                                    if(fData.getVisenzeID() != null && !fData.getVisenzeID().isEmpty())
                                        ((MainActivity)mContext).showSimilar(fData.getVisenzeID(), FavoritesRecyclerAdapter.this);
                                    else
                                        ((MainActivity)mContext).showSimilar(fData.getEntity_id(), FavoritesRecyclerAdapter.this);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("product_name", fData.getName());
                                    bundle.putString("product_id", fData.getAnalyticsProductId());

                                    ShowpoApplication.getInstance().mFirebaseAnalytics.logEvent("wishlist_see_similar", bundle);

                                }
                            }
                        });

                        holder.fave_see_similar.setVisibility(View.VISIBLE);

                    }


                    holder.fave_item_add_to_cart.setBackgroundColor(addToCartDisabled);
                    holder.fave_item_add_to_cart.setEnabled(false);
                    holder.fave_item_add_to_cart.setVisibility(View.GONE);

                } else {

                    // In stock: gift cards open the product page instead of adding to the cart.
                    // Other products are added with their own entity id, which addToCart also
                    // sends as the parent id.
                    if(!isEditMode) {

                        holder.fave_item_add_to_cart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (fData.getSku().contains("giftcard")) {
                                    // for Gift Cards
                                    final Intent intent = new Intent(mContext,
                                            ProductDetailActivity2.class);
                                    intent.putExtra("entityId", fData.getEntity_id());
                                    if (mContext instanceof MainActivity){
                                        ((MainActivity)mContext).callProductFromId(fData.getEntity_id(),false);
                                    } else {
                                        mContext.startActivity(intent);
                                    }

                                } else {
                                    addToCart(fData.getEntity_id(), position, fData);

                                }
                            }
                        });

                    } else {

                        holder.fave_item_add_to_cart.setOnClickListener(null);

                    }

                    // Whatever the edit mode, an in-stock product row ends with a visible, enabled
                    // add button that uses the variation's look.
                    holder.fave_item_add_to_cart.setBackground(addToCartBackground);
                    holder.fave_item_add_to_cart.setEnabled(true);
                    holder.fave_item_add_to_cart.setVisibility(View.VISIBLE);

                }
            }

            String imageURL = fData.getImage();
            // Loads the image through the application's shared loader.
            ShowpoApplication.getInstance().loadImageFromUrlIntoView(imageURL, holder.fave_item_image, 3);

            if (!isEditMode) {

                // The listener returns true, so it consumes every touch on the area; it stores
                // this row's position before the detector decides whether the touch was a single
                // tap.
                holder.tappable_layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        posi = position;
                        gestureDetector.onTouchEvent(event);
                        return true;

                    }
                });

            } else {

                holder.tappable_layout.setOnTouchListener(null);

            }

            // Row-level delete is never shown here; removal goes through select mode or addToCart.
            holder.fave_item_delete.setVisibility(View.GONE);

            if (!isEditMode) {

                // Shares plain text through the system chooser: the subject is "Check out this
                // <name>" and the body adds the item's url key. The fragment's share flag is set
                // before the chooser opens.
                holder.fave_share_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        String urlLink = "Check out this " + fData.getName() + " " + fData.getUrlKey();

                        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out this " + fData.getName());
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, urlLink);
                        mFragment.share = true;
                        mContext.startActivity(Intent.createChooser(shareIntent, "Share in..."));

                    }
                });

            } else {

                holder.fave_share_button.setOnClickListener(null);

            }

        } else {

            ViewHolder2 holder2 = (ViewHolder2) viewHolder;

            final TextView label = holder2.label;
            final View timer_layout = holder2.timer_layout;

            // A positive countdown wins over the plain sale-active case. Any running timer is
            // cancelled first, because only one banner timer is held in mCountdownTimer.
            if (ShowpoApplication.getInstance().countdownTime() > 0L) {

                label.setVisibility(View.VISIBLE);

                cancelCountdown();

                // Either the marker "_COUNTDOWN_TIMER_" in the sale text or the
                // useNewCountdownTimer flag starts a ticking countdown. Only the flag also fills
                // the four digit boxes of timer_layout.
                if (ShowpoApplication.getInstance().getSaleText().contains("_COUNTDOWN_TIMER_") || cache.getBooleanApplication("useNewCountdownTimer")) {

                    if (cache.getBooleanApplication("useNewCountdownTimer")) {

                        if (timer_layout != null) {

                            // timerTextColor colours the digit boxes. The unit labels take
                            // textColor, and that value is read only when timerTextColor is set.
                            String textColor = cache.getStringApplication("timerTextColor");
                            if (textColor != null && !textColor.isEmpty()) {

                                int color = Color.parseColor(textColor);

                                ((TextView) timer_layout.findViewById(R.id.days_text)).setTextColor(color);
                                ((TextView) timer_layout.findViewById(R.id.hrs_text)).setTextColor(color);
                                ((TextView) timer_layout.findViewById(R.id.mins_text)).setTextColor(color);
                                ((TextView) timer_layout.findViewById(R.id.secs_text)).setTextColor(color);

                                String labelTextColor = cache.getStringApplication("textColor");

                                if (labelTextColor != null && !labelTextColor.isEmpty()) {

                                    color = Color.parseColor(labelTextColor);

                                    ((TextView) timer_layout.findViewById(R.id.days_label)).setTextColor(color);
                                    ((TextView) timer_layout.findViewById(R.id.hrs_label)).setTextColor(color);
                                    ((TextView) timer_layout.findViewById(R.id.mins_label)).setTextColor(color);
                                    ((TextView) timer_layout.findViewById(R.id.secs_label)).setTextColor(color);

                                }

                            }

                            String bgColor = cache.getStringApplication("timerBackgroundColor");
                            if (bgColor != null && !bgColor.isEmpty()) {

                                int color = Color.parseColor(bgColor);
                                ((TextView) timer_layout.findViewById(R.id.days_text)).setBackgroundColor(color);
                                ((TextView) timer_layout.findViewById(R.id.hrs_text)).setBackgroundColor(color);
                                ((TextView) timer_layout.findViewById(R.id.mins_text)).setBackgroundColor(color);
                                ((TextView) timer_layout.findViewById(R.id.secs_text)).setBackgroundColor(color);

                            }


                            timer_layout.setVisibility(View.VISIBLE);

                        }

                        // Ticks once a second from the remaining time. Each tick fills the boxes
                        // from getCountdown's days, hours, mins and secs entries and renders
                        // convertMillis as HTML into the label. When it finishes, the banner and
                        // label are hidden.
                        mCountdownTimer = new CountDownTimer(ShowpoApplication.getInstance().countdownTime(), 1000) {
                            public void onTick(long millisUntilFinished) {

                                HashMap<String, String> timeData = ShowpoApplication.getInstance().getCountdown(millisUntilFinished);

                                ((TextView) timer_layout.findViewById(R.id.days_text)).setText(timeData.get("days"));
                                ((TextView) timer_layout.findViewById(R.id.hrs_text)).setText(timeData.get("hours"));
                                ((TextView) timer_layout.findViewById(R.id.mins_text)).setText(timeData.get("mins"));
                                ((TextView) timer_layout.findViewById(R.id.secs_text)).setText(timeData.get("secs"));

                                label.setText(Html.fromHtml(ShowpoApplication.getInstance().convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));

                            }

                            public void onFinish() {
                                holder2.layout.setVisibility(View.GONE);
                                label.setVisibility(View.GONE);
                            }
                        }.start();

                    } else {

                        // Label-only countdown: the same tick text and finish handling, without
                        // the digit boxes.
                        mCountdownTimer = new CountDownTimer(ShowpoApplication.getInstance().countdownTime(), 1000) {
                            public void onTick(long millisUntilFinished) {
                                label.setText(Html.fromHtml(ShowpoApplication.getInstance().convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
                            }

                            public void onFinish() {
                                holder2.layout.setVisibility(View.GONE);
                                label.setVisibility(View.GONE);
                            }
                        }.start();

                    }

                } else {

                    // No countdown marker: static sale text, with an optional leading icon chosen
                    // by name from three known names; an unknown or null name gives plain text.
                    if (ShowpoApplication.getInstance().getSaleText() != null && !ShowpoApplication.getInstance().getSaleText().isEmpty()) {

                        String icon = ShowpoApplication.getInstance().getLandingIcon();

                        Drawable drawable = null;

                        if (icon != null) {

                            if (icon.equalsIgnoreCase("noun-bag"))
                                drawable = mContext.getDrawable(R.drawable.noun_bag_3407682);
                            else if (icon.equalsIgnoreCase("tag"))
                                drawable = mContext.getDrawable(R.drawable.tag);
                            else if (icon.equalsIgnoreCase("announcement"))
                                drawable = mContext.getDrawable(R.drawable.announcement);

                        }

                        if (drawable != null) {

                            // An "i" is put in front of the text, and that first character is then
                            // replaced by the icon. For example "<b>20% off</b>" becomes "i20%
                            // off", with the "i" drawn as the icon. The text is trimmed only in
                            // the branch without an icon.
                            Spannable saleTextSpan = new SpannableString(Html.fromHtml("i" + ShowpoApplication.getInstance().getSaleText(), Html.FROM_HTML_MODE_LEGACY));

                            // ImageSpan needs bounds set, so the icon is drawn at its intrinsic
                            // size.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                            ImageSpan span = new ImageSpan(drawable);
                            saleTextSpan.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            label.setText(saleTextSpan);

                        } else {

                            Spannable saleTextSpan = new SpannableString(Html.fromHtml(ShowpoApplication.getInstance().getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY));
                            label.setText(saleTextSpan);

                        }

                    } else {
                        ((View) label.getParent()).setVisibility(View.GONE);
                    }

                }

            } else if (ShowpoApplication.getInstance().isSaleActive("wishlist")) {

                // Sale active with no countdown: the banner block stays visible without a label.
                holder2.layout.setVisibility(View.VISIBLE);
                label.setVisibility(View.GONE);

            } else {

                holder2.layout.setVisibility(View.GONE);
                label.setVisibility(View.GONE);

            }

            // The banner is clickable only when the application has a landing category or a
            // landing deeplink.
            boolean hasCategory = !(ShowpoApplication.getInstance().getLandingCategory() == null || ShowpoApplication.getInstance().getLandingCategory().isEmpty());
            boolean hasDeeplink = !(ShowpoApplication.getInstance().getLandingDeeplink() == null || ShowpoApplication.getInstance().getLandingDeeplink().isEmpty());

            if (!hasCategory && !hasDeeplink) {
                holder2.layout.setOnClickListener(null);
            } else {
                holder2.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Navigation works only when the host is MainActivity; in any other
                        // context the click does nothing.
                        if (mContext instanceof MainActivity) {

                            if (!(ShowpoApplication.getInstance().getLandingDeeplink() == null

                                    || ShowpoApplication.getInstance().getLandingDeeplink().isEmpty())) {

                                // A deeplink ending in /rewards or /rewards.html opens the rewards
                                // screen and skips the category navigation below.
                                if (ShowpoApplication.getInstance().getLandingDeeplink().endsWith("/rewards") || ShowpoApplication.getInstance().getLandingDeeplink().endsWith("/rewards.html")) {
                                    ShowpoApplication.getInstance().showMyRewards((MainActivity)mContext);
                                    return;
                                } else {

                                    // Other deeplinks are URI-encoded while ":/?&=," is kept, so
                                    // "/dresses?colour=navy blue" is saved as
                                    // "/dresses?colour=navy%20blue", for the shop screen to read
                                    // as FILTER_LINK.
                                    String encodedFilters = Uri.encode(ShowpoApplication.getInstance().getLandingDeeplink(), ":/?&=,");
                                    cache.save("FILTER_LINK", encodedFilters);

                                }

                            }

                            // Opens categories, then caches the landing category and title with
                            // the size, colour and path filters reset, and finally switches to the
                            // shop fragment.
                            String category = ShowpoApplication.getInstance().getLandingCategory();

                            ((MainActivity)mContext).callCategoriesFragment();
                            cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                            cache.save("FILTER_CATEGORY_SELECTED", category );
                            cache.save("FILTER_SIZE_SELECTED", "");
                            cache.save("FILTER_COLOUR_SELECTED", "");
                            cache.save("CATEGORY_PATH", "");
                            cache.save("SELECTED_CATEGORY", ShowpoApplication.getInstance().getLandingTitle());

                            ((MainActivity)mContext).selectShopFragment();

                        }



                    }
                });
            }

        }


    }

    /**
     * Removes every selected item. notifyItemRemoved uses i, the count of kept items so far, which
     * is each removed row's index after the earlier removals. In [A,B,C,D] with B and C selected,
     * A makes i 1, then B and C are each reported at 1.
     */
    public void deleteSelected() {

        final ArrayList<ProductListData> tempList = new ArrayList<>();
        final ArrayList<String> tempStringList = new ArrayList<>();
        final ArrayList<ProductListData> tempListRemoved = new ArrayList<>();

        int i = 0;

        for(ProductListData fData : faveList) {
            if (fData.isSelected()) {
                notifyItemRemoved(i);
                tempListRemoved.add(fData);
            } else {
                tempList.add(fData);
                tempStringList.add(fData.getEntity_id());
                i++;
            }
        }

        // Signed-in customers remove the items remotely through ResourceHelper. Guests remove them
        // offline and have the kept items saved as the favourites JSON.
        if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
            ResourceHelper.removeWishItemRequest(tempListRemoved,0,mContext,mDashboardAdapter);
        } else {
            ResourceHelper.removeOfflineWishItemRequest(tempListRemoved,tempList,0, mContext, mDashboardAdapter);
            ResourceHelper.saveFavoriteList(mContext,new Gson().toJson(tempList));
        }

        // From here faveList is a new list, no longer the caller's. The cached FAVORITES_ITEM_LIST
        // becomes a JSON array of the kept entity ids.
        faveList = tempList;
        cache.save("FAVORITES_ITEM_LIST", new Gson().toJson(tempStringList));
        notifyItemRangeChanged(0, faveList.size() );
        cache.save("FAVE_ITEM_COUNT", faveList.size());

        // During a wishlist sale, entry 0 is the banner, so the item count is size − 1 and the
        // list counts as empty at one entry or fewer.
        if(ShowpoApplication.getInstance().isSaleActive("wishlist")) {

            mFragment.updateItems(faveList.size()-1);

            if (faveList.size() <= 1) {
                wishlist.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                itemsCount.setVisibility(View.GONE);

            }

        } else {

            mFragment.updateItems(faveList.size());

            if(faveList.size() == 0) {
                wishlist.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                itemsCount.setVisibility(View.GONE);
            }
        }



    }

    /**
     * Signed-in customers go through ResourceHelper.removeFromFavorites with this adapter and the
     * three state views. Guests get a progress dialog and a local delete, and the dialog is
     * dismissed 750 ms later from a java.util.Timer thread.
     */
    public void deleteItem(final int position) {

        final ProductListData thisFave = faveList.get(position);

        if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {

            ResourceHelper.removeFromFavorites(mContext,thisFave,FavoritesRecyclerAdapter.this,true,wishlist,emptyLayout,itemsCount,mDashboardAdapter);

        }else {
            ProgressDialogUtils.showpoDialog(mContext);

            deleteFave(position,thisFave);

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    ProgressDialogUtils.dismissShowpoDialog();
                }
            }, 750);

        }

    }

    /**
     * The one banner countdown, replaced each time the banner row is bound.
     */
    private CountDownTimer mCountdownTimer;

    /**
     * Stops the banner countdown. A rebind calls it, and the fragment when its view goes away.
     */
    public void cancelCountdown() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            // Nulled after cancelling, so repeated calls do nothing.
            mCountdownTimer = null;
        }
    }

    @Override
    public int getItemViewType(int position) {


        if(ShowpoApplication.getInstance().isSaleActive("wishlist")) {

            if(position == 0)
                return 1;

        }

        return 0;

    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever an item before it is added or
        // removed.
        return position;
    }


    @Override
    public int getItemCount() {
        return faveList.size();
    }

    /**
     * Shows the list views, then replaces an item with the same entity id in place, without any
     * notify or count change. Otherwise it inserts the new item first, or second when entry 0 is
     * the placeholder. Adding C to [placeholder, A, B] gives [placeholder, C, A, B] and saves a
     * count of 3.
     */
    public void addThenCount(ProductListData data) {
        wishlist.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        itemsCount.setVisibility(View.VISIBLE);

        int index = 0;

        for(index = 0; index < faveList.size(); index++) {
            if(faveList.get(index).getEntity_id().equals(data.getEntity_id())) {
                faveList.set(index,data);
                break;
            }
        }

        // The loop reaches size only when no entity id matched, because a match breaks out early.
        if (index == faveList.size()) {
            if (faveList.size() > 0 && faveList.get(0).getEntity_id().equalsIgnoreCase("placeholder")) {
                faveList.add(1, data);
                notifyItemRangeChanged(1, faveList.size());
                cache.save("FAVE_ITEM_COUNT", faveList.size() - 1);
            } else {
                faveList.add(0, data);
                notifyItemRangeChanged(0, faveList.size());
                cache.save("FAVE_ITEM_COUNT", faveList.size());
            }
            mFragment.updateItems(faveList.get(0).getEntity_id().equalsIgnoreCase("placeholder") ? faveList.size() - 1 : faveList.size());
        }
    }

    /**
     * Same replace-or-insert as addThenCount, but always at index 0 and with no notify or count
     * update; the caller must refresh.
     */
    public void add(ProductListData data) {

        int index = 0;

        for(index = 0; index < faveList.size(); index++) {
            if(faveList.get(index).getEntity_id().equals(data.getEntity_id())) {
                faveList.set(index,data);
                break;
            }
        }

        if (index == faveList.size()) {
            faveList.add(0, data);
        }
    }

    /**
     * Each item goes to the front, so new items end up in reverse order: adding [X, Y] to an empty
     * list gives [Y, X].
     */
    public void addAll(ArrayList<ProductListData> faves) {

        for(ProductListData data : faves) {
            add(data);
        }

    }

    /**
     * Empties the shared list without notifying the view.
     */
    public void clearList() {
        faveList.clear();
    }

    /**
     * Removes the first item whose entity id matches, ignoring case, and does nothing when none
     * matches. The count saved and reported excludes the banner entry during a wishlist sale.
     */
    public void remove(String entity_id) {

        int index = -1;

        for (ProductListData thisFave : faveList) {

            if (thisFave.getEntity_id().equalsIgnoreCase(entity_id)) {

                index = faveList.indexOf(thisFave);
                break;

            }

        }

        if (index > -1) {

            faveList.remove(index);

            notifyItemRemoved(index);

            notifyItemRangeChanged(index, faveList.size());
            int count = ShowpoApplication.getInstance().isSaleActive("wishlist") ? faveList.size() - 1 : faveList.size();
            cache.save("FAVE_ITEM_COUNT", count);
            mFragment.updateItems(count);

            if(ShowpoApplication.getInstance().isSaleActive("wishlist")) {

                if (faveList.size() <= 1) {
                    wishlist.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    itemsCount.setVisibility(View.GONE);
                }

            } else {

                if(faveList.size() == 0) {
                    wishlist.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    itemsCount.setVisibility(View.GONE);
                }

            }

        }

    }

    /**
     * An index at or past the end is ignored.
     */
    public void removeAt(int index) {

        if (index < faveList.size()) {
            faveList.remove(index);
            notifyItemRemoved(index);

            notifyItemRangeChanged(index, faveList.size());
        }

    }

    /**
     * Guest removal: drops the row from the adapter, then deletes every entry with the same entity
     * id from the stored favourites JSON and saves it back. When the stored JSON is blank, only
     * the in-memory row is removed, with no save, count or event.
     */
    private void deleteFave(int position, ProductListData thisFave) {

        if (faveList.size() > 0)
            removeAt(position);

        ProductListData faveData = new ProductListData();
        // Gson round trip: a copy is read back only to take the entity id as a String.
        String jsonData = new Gson().toJson(thisFave);
        faveData = new Gson().fromJson(jsonData, ProductListData.class);
        String faveEntityId = String.valueOf(faveData.getEntity_id());
        String jsonCachedList = ResourceHelper.getFavoriteList(mContext);

        if (!jsonCachedList.trim().equals("")) {
            Type type = new TypeToken<ArrayList<ProductListData>>() {
            }.getType();
            tempFaveCachedList = new Gson().fromJson(jsonCachedList, type);
            tempFaveList.clear();
            tempFaveList.addAll(tempFaveCachedList);

            // Stepping i back after a removal rechecks the entry that moved into slot i, so
            // neighbouring duplicates all go: ids [5,7,7,9] without 7 become [5,9].
            for (int i = 0; i < tempFaveList.size(); i++) {
                String faveID = String.valueOf(tempFaveList.get(i).getEntity_id());
                if (faveID.equals(faveEntityId)) {
                    tempFaveList.remove(i);
                    i--;
                }
            }

            // The empty state follows the stored list's size, while the fragment count at the end
            // uses the in-memory list.
            if (tempFaveList.size() <= 0) {
                wishlist.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                itemsCount.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                wishlist.setVisibility(View.VISIBLE);
                itemsCount.setVisibility(View.VISIBLE);
            }

            String updatedTempFaveData = new Gson().toJson(tempFaveList);
            ResourceHelper.saveFavoriteList(mContext, updatedTempFaveData);
            cache.save("FAVE_ITEM_COUNT", tempFaveList.size());

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("Product Name", thisFave.getName());
            map.put("Product ID", thisFave.getEntity_id());
            map.put("Amount", thisFave.getPrice());

            // Logs remove_from_wishlist with name, analytics id, price and currency.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, thisFave.getName());
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, thisFave.getAnalyticsProductId());
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, thisFave.getPrice());
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, thisFave.getCurrency());

            ShowpoApplication.getInstance().mFirebaseAnalytics.logEvent("remove_from_wishlist", bundle);

            mFragment.updateItems(faveList.size());

            if(mDashboardAdapter != null)
                mDashboardAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Sends one unit of productId, with the wishlist item's entity id as the parent, for the
     * cached store and token. On success the item is removed from the wishlist; delete_item_pos is
     * the bound row position used for the guest removal.
     */
    private void addToCart(String productId, int delete_item_pos, ProductListData fData) {
        try {

            HashMap<String, Object> product = new HashMap<>();
            product.put("product_id", productId);
            product.put("parent_id", fData.getEntity_id());
            product.put("qty", "1");

            HashMap<String, Object> params = new HashMap<>();
            params.put("store_id", cache.getString("WEBSITE_ID"));
            params.put("token", cache.getString("API_TOKEN"));
            params.put("product", product);

            // The progress dialog stays up until a response or failure callback dismisses it.
            ProgressDialogUtils.showpoDialog(mContext);

            Log.d(TAG, "addToCart params >> " + product);

            Call call = ApiClient.getClient(mContext, "").create(ProductsApi.class).add(params);
            call.enqueue(new Callback<CartProduct>() {
                @Override
                public void onResponse(Call<CartProduct> call, Response<CartProduct> response) {
                    // A missing body only dismisses the dialog.
                    if (response != null && response.body() != null) {
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> MESSAGE " + new Gson().toJson(response.message()));
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> STATUS " + new Gson().toJson(response.body().getStatus()));
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
                        // The status is trimmed, JSON-quoted and then unquoted. For example, "
                        // success " becomes "success". Any status other than "error" or "success"
                        // only dismisses the progress dialog.
                        String success = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                        String json = new Gson().toJson(response.body());
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> success " + success);
                        Log.d(TAG, "ADD TO CART |SUCCESS| >> success condition " + success.equals("success"));
                        // With an Activity, an alert shows the response messages and the error
                        // title when one is present. Otherwise a toast shows them.
                        if (success.equals("error")) {

                            ProgressDialogUtils.dismissShowpoDialog();
                            if (mContext instanceof Activity) {

                                String message = "";

                                String title = "";

                                if (response.body().getMessages() != null) {

                                    message = response.body().getMessages();

                                    if (response.body().getError() != null && response.body().getError().containsKey("title"))
                                        title = (String) response.body().getError().get("title");

                                }

                                ShowpoApplication.getInstance().createAlertDialog(title, message, (Activity) mContext);

                            } else {

                                // The messages are JSON-encoded and their backslashes stripped, so
                                // Size "M" sold out is shown as "Size "M" sold out", outer quotes
                                // included.
                                String temp = new Gson().toJson(response.body().getMessages()).replaceAll("\\\\", "");
                                Toast.makeText(mContext, temp, Toast.LENGTH_SHORT).show();

                            }

                        } else if (success.equals("success")) {

                            CartProduct cartProduct = response.body();
                            if (cartProduct.getData() != null && !cartProduct.getData().isEmpty()) {

                                for(CartListData data : cartProduct.getData()) {

                                    // When the remote switch is set, each cart line is reported as
                                    // a PredictCartItem with unit price line_total / qty, so
                                    // "59.90" for 2 gives 29.95. A parse or tracking error is
                                    // logged, and the add-to-cart flow continues.
                                    if (cache.getBooleanApplication("emarsysEngageSwitch2")) {
                                        try {
                                            if (data.getItems().size() > 0) {

                                                List<PredictCartItem> cartItems = new ArrayList<>();
                                                double price = 0L;
                                                double quantity = 0L;

                                                for (CartListItem item : data.getItems()) {
                                                    price = Double.parseDouble(item.getLine_total());
                                                    quantity = Double.parseDouble(item.getQty());
                                                    cartItems.add(new PredictCartItem(item.getSku(), (price / quantity), quantity));
                                                }

                                                Emarsys.getPredict().trackCart(cartItems);
                                            }
                                        } catch (Exception e) {

                                            Log.e("Track CartException", e.getMessage());

                                        }

                                    }

                                }

                            }

                            // Flags the bag pop-up, shows the add dialog, and refreshes the cart
                            // through the host, which this branch uses as MainActivity.
                            cache.save("SHOW_BAG_POP_UP",true);
                            ProgressDialogUtils.dismissShowpoDialog();
                            ((MainActivity)mContext).displayAddDialog();

                            ((MainActivity)mContext).getCartList(0);
                            // A signed-in customer's item is removed remotely and from this list,
                            // then all rows are rebound. A guest's item goes through deleteFave at
                            // the position bound with the button.
                            if (cache.getString("CUSTOMER_ID") != null && !cache.getString("CUSTOMER_ID").isEmpty()) {
                                ResourceHelper.removeFromFavorites(mContext,fData,FavoritesRecyclerAdapter.this,false,wishlist,emptyLayout,itemsCount,mDashboardAdapter);
                                remove(fData.getEntity_id());
                                notifyDataSetChanged();
                            } else {
                                deleteFave(delete_item_pos, fData);
                            }

                            ResourceHelper.sendAddToCartEinstein(productId,"1", mContext);

                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("Product Name", fData.getName());
                            map.put("Product ID", fData.getEntity_id());

                            // logBundle feeds the Facebook add-to-cart event and trackBundle the
                            // two Firebase events. Category, colour variant and model are added
                            // only when present.
                            Bundle logBundle = new Bundle();
                            Bundle trackBundle = new Bundle();

                            logBundle.putString("currencyCode", fData.getCurrency());
                            logBundle.putString("currency", fData.getCurrency());
                            logBundle.putString("id", fData.getSku());
                            logBundle.putString("product_id", fData.getAnalyticsProductId());
                            logBundle.putString("name", fData.getName());

                            trackBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, fData.getName());
                            trackBundle.putString(FirebaseAnalytics.Param.ITEM_ID, fData.getAnalyticsProductId());
                            trackBundle.putString("sku", fData.getSku());
                            trackBundle.putString(FirebaseAnalytics.Param.CURRENCY, fData.getCurrency());

                            if (fData.getAttribute_set_name() != null && !fData.getAttribute_set_name().isEmpty()) {
                                logBundle.putString("category", fData.getAttribute_set_name());
                                trackBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, fData.getAttribute_set_name());
                            }

                            if(fData.getTrackingAttributes() != null){

                                String variant = (String)fData.getTrackingAttributes().get("color");
                                if (variant != null && !variant.isEmpty()) {
                                    logBundle.putString("variant", variant);
                                }

                                String model = (String)fData.getTrackingAttributes().get("model");
                                if (model != null && !model.isEmpty()) {
                                    logBundle.putString("dimension8", model);
                                }
                           }

                            // The price reported is the special price when on sale and the list
                            // price otherwise.
                            if(fData.isOnSale()) {
                                map.put("Amount", Float.valueOf(fData.getSpecialPrice()));
                                trackBundle.putDouble(FirebaseAnalytics.Param.PRICE, Double.valueOf(fData.getSpecialPrice()));
                            } else {
                                map.put("Amount", (float) fData.getPrice());
                                trackBundle.putDouble(FirebaseAnalytics.Param.PRICE, fData.getPrice());
                            }

                            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);

                            if (logger != null)
                                logger.logEvent("fb_mobile_add_to_cart", logBundle);

                            ShowpoApplication.getInstance().mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, trackBundle);
                            ShowpoApplication.getInstance().mFirebaseAnalytics.logEvent("add_to_cart_from_wishlist", trackBundle);

                        } else {
                            ProgressDialogUtils.dismissShowpoDialog();
                        }
                    } else {
                        ProgressDialogUtils.dismissShowpoDialog();
                    }
                }

                @Override
                public void onFailure(Call<CartProduct> call, Throwable e) {
                    Log.d(TAG, "|FAILED| >> " + e.toString());
                    ProgressDialogUtils.dismissShowpoDialog();
                    if (mContext instanceof Activity) {
                        ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", (Activity) mContext);
                    } else {
                        Toast.makeText(mContext, "Failed adding product to cart.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ex) {
            // Catches exceptions thrown while building or enqueuing the request; the callbacks
            // above run later and are not covered.
            Log.e(TAG, "error " + ex.getMessage());
            if (mContext instanceof Activity) {
                ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", (Activity) mContext);
            } else {
                Toast.makeText(mContext, "Failed to add.", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
