/*
 * Lists orders as an order number above a grid holding one tile per item, each with the item's
 * name, image and a review button. mReviewed, filled by setReviews with product ids, decides
 * whether a tile shows a grayed REVIEWED state or an active REVIEW button. The active button asks
 * the hosting MyProductreviewActivity to start a review for that product. setData and setReviews
 * each trigger a full rebind, so they can be called in either order. Tiles are inflated through
 * the activity's inflater, so the context must be that activity.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MyProductreviewActivity;
import com.elvetia.showpo.model.MyReviewObject;
import com.elvetia.showpo.model.OrderData;
import com.elvetia.showpo.model.OrderItem;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderReviewRecyclerAdapter extends RecyclerView.Adapter<OrderReviewRecyclerAdapter.ViewHolder> {
    ArrayList<OrderData> mOrders;
    /**
     * Product ids already reviewed, matched against each item's parent entity_id. Duplicates are
     * kept and each lookup is linear in its size.
     */
    ArrayList<String> mReviewed = new ArrayList<>();
    private Context mContext;
    private RecyclerView mRecyclerView;
    private Cache cache;

    private ViewHolder createHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated unattached so the RecyclerView attaches it; viewType is ignored because every
        // row shares this layout.
        View v = inflater.inflate(R.layout.item_order_to_review, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Starts with an empty order list; setData fills it.
     */
    public OrderReviewRecyclerAdapter(Context context) {
        mContext = context;
        mOrders = new ArrayList<>();
    }

    /**
     * Keeps the caller's list, which later setData calls clear and refill in place, and loads the
     * cache as well.
     */
    public OrderReviewRecyclerAdapter(ArrayList<OrderData> orders, Context context, RecyclerView recyclerView) {
        mOrders = orders;
        mContext = context;
        cache = Cache.getInstance(context);
        this.mRecyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OrderData pData = mOrders.get(position);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = dateFormat.parse(pData.getCreatedAt());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.orderNumber.setText("Order #" + pData.getOrderNumber());
        // Rows are recycled, so the previous order's tiles are removed before rebuilding.
        holder.orderImages.removeAllViews();
        // Every item gets a tile, with no cap on how many.
        for (final OrderItem orderItem : pData.getItems()) {
            View orderImageView = ((MyProductreviewActivity) mContext).getLayoutInflater().inflate(R.layout.item_order_image_review, null);
            final ImageView image = orderImageView.findViewById(R.id.image);
            TextView title = orderImageView.findViewById(R.id.title);
            final View reviewNowBtn = orderImageView.findViewById(R.id.review_now);
            final View reviewed = orderImageView.findViewById(R.id.reviewed);
            title.setText(orderItem.getName());

            // Gift cards, matched by sku in any letter case, load through Glide with fitCenter.
            // Other items with parent data use the shared loader with 0 as the third argument.
            if (orderItem.getParentData() != null && orderItem.getParentData().getSku().equalsIgnoreCase("giftcard")) {
                Glide.with((MyProductreviewActivity) mContext).load(orderItem.getParentData().getImage()).placeholder(R.drawable.dashboard_image_holder_2).fitCenter().into(image);
            } else {
                if (orderItem.getParentData() != null) {
                    ShowpoApplication.getInstance().loadImageFromUrlIntoView(orderItem.getParentData().getImage(), image, 0);
                } else {


                    ShowpoApplication.getInstance().getPicasso();
                    // Items with no parent data show the placeholder drawable, tinted gray once it
                    // loads; load errors are ignored.
                    Picasso.get().load(R.drawable.dashboard_image_holder_2).fit().placeholder(R.drawable.dashboard_image_holder_2).into(image, new Callback() {
                        @Override
                        public void onSuccess() {
                            image.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                }
            }

            // An item counts as reviewed only if it has parent data and its entity_id is in
            // mReviewed, so items without parent data always show REVIEW.
            if (orderItem.getParentData() != null && mReviewed.contains(orderItem.getParentData().getEntity_id())) {
                ((TextView) reviewNowBtn.findViewById(R.id.review_text)).setText("REVIEWED");
                ((TextView) reviewNowBtn.findViewById(R.id.review_text)).setTextColor(Color.parseColor("#a2a2a2"));
                reviewNowBtn.setBackground(mContext.getResources().getDrawable(R.drawable.background_border_gray));
                reviewed.setVisibility(View.VISIBLE);
                // The empty listener leaves the REVIEWED button taking taps with no effect.
                reviewNowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });
            } else {
                ((TextView) reviewNowBtn.findViewById(R.id.review_text)).setText("REVIEW");
                ((TextView) reviewNowBtn.findViewById(R.id.review_text)).setTextColor(Color.parseColor("#333333"));
                reviewed.setVisibility(View.GONE);
                // A black border and dark text mark the button as active.
                reviewNowBtn.setBackground(mContext.getResources().getDrawable(R.drawable.background_border_black));
                reviewNowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // items without product data have nothing to review
                        if (orderItem.getParentData() != null)
                            ((MyProductreviewActivity) mContext).setupCreateReview(orderItem.getParentData().getEntity_id(), 0);
                    }
                });

            }


            holder.orderImages.addView(orderImageView);
        }

    }


    public void setData(ArrayList<OrderData> orders) {
        // Copying first keeps the data when mOrders itself is passed in, since clear would
        // otherwise empty the source before addAll.
        ArrayList<OrderData> newOrders = new ArrayList<>(orders);
        mOrders.clear();
        mOrders.addAll(newOrders);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the reviewed set from the given reviews' product ids and rebinds every row so the
     * buttons match; an empty list marks nothing as reviewed.
     */
    public void setReviews(ArrayList<MyReviewObject> reviews) {
        mReviewed.clear();
        for (MyReviewObject rev : reviews) {
            mReviewed.add(rev.getProductId());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // trimToSize changes only capacity, not the returned count.
        mOrders.trimToSize();
        return mOrders.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    /**
     * Holds the order number text and the grid that receives the item tiles.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNumber;
        public GridLayout orderImages;

        public ViewHolder(View v) {
            super(v);
            orderNumber = v.findViewById(R.id.order_number);
            orderImages = v.findViewById(R.id.order_images);
        }
    }

}
