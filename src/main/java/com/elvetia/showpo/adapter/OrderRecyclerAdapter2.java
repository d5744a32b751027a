/*
 * Shows orders as rows with the order date, number, item count, total with a currency prefix,
 * status label, up to six thumbnails, and a month header where one applies. addData decides those
 * headers while appending each page, carrying headerDate and prevDate from call to call, so pages
 * must arrive in display order. setData swaps the list in place and leaves both the header flags
 * and that state alone. Thumbnail inflation and the details click both cast the context to
 * EUOrderActivity, so the adapter must be created from that activity.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.EUOrderActivity;
import com.elvetia.showpo.model.OrderData;
import com.elvetia.showpo.utils.StringHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderRecyclerAdapter2 extends RecyclerView.Adapter<OrderRecyclerAdapter2.ViewHolder> {
    /**
     * Next month expected to carry a header, compared by getYear (from 1900) and getMonth (from
     * 0). Each header moves it back a month, and month -1 rolls over to December of the year
     * before.
     */
    private Date headerDate;
    /**
     * Date of the most recently processed order; it matters only when an order's year differs from
     * headerDate's.
     */
    private Date prevDate;
    /**
     * List the adapter displays. It is the caller's list from the constructor and is changed in
     * place by setData and addData.
     */
    ArrayList<OrderData> mOrders;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Read for WEBSITE_ID, which picks the currency prefix of each total.
     */
    private Cache cache;

    /**
     * Rows are inflated unattached for the RecyclerView to attach; every row shares one layout, so
     * viewType plays no part.
     */
    private ViewHolder createHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_order_list, parent, false);
        return new ViewHolder(v);
    }

    /**
     * headerDate starts on the first day of the current month and prevDate at the current time;
     * both persist across addData calls, so each
     * appended page continues the header sequence of the previous one.
     */
    public OrderRecyclerAdapter2(ArrayList<OrderData> orders, Context context, RecyclerView recyclerView) {
        mOrders = orders;
        mContext = context;
        cache = Cache.getInstance(context);
        this.mRecyclerView = recyclerView;
        headerDate = new Date();
        // Pinning the day to 1 means later month steps never spill into the following month, as
        // the 31st would in a 30-day month.
        headerDate.setDate(1);
        prevDate = new Date();
    }

    /**
     * Only the context is set; the list, cache and both header dates are left null.
     */
    public OrderRecyclerAdapter2(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OrderData pData = mOrders.get(position);
        // createdAt is read as yyyy-MM-dd HH:mm:ss. A parse failure leaves date at the current
        // time, so today's date is shown.
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = format2.parse(pData.getCreatedAt());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatted = new SimpleDateFormat("dd MMMM yyyy");
        holder.orderDate.setText(formatted.format(date));
        holder.orderNumber.setText("Order #" + pData.getOrderNumber());
        // Counts every item, while the thumbnail strip below stops at six.
        holder.orderCount.setText(pData.getItems().size() + " items");
        // The prefix comes from the cached site id and the total is printed to two decimals, so
        // 49.5 appears as 49.50.
        holder.orderGrandTotal.setText(StringHelper.getCurrency(cache.getString("WEBSITE_ID")) + String.format("%.2f", Float.valueOf(pData.getGrandTotal())));
        holder.orderSummary.setText(pData.getStatusLabel());

        // Recycled rows need visibility set both ways, or a header from an earlier binding would
        // stay visible.
        if (pData.isShowHeader()) {
            holder.monthText.setText(pData.getHeaderString());
            holder.monthHeader.setVisibility(View.VISIBLE);
        } else {
            holder.monthHeader.setVisibility(View.GONE);
        }

        // The strip is rebuilt from scratch each bind, since the recycled row still holds the last
        // order's tiles.
        holder.orderImages.removeAllViews();
        // Six tiles at most. The loop ends at the first index past the item list, and the tile
        // inflated in that pass goes unused.
        for (int i = 0; i < 6; i++) {
            // No parent is given, so layout_ attributes on the tile root are ignored.
            View orderImageView = ((EUOrderActivity) mContext).getLayoutInflater().inflate(R.layout.item_order_image, null);
            final ImageView image = orderImageView.findViewById(R.id.image);
            TextView orderCount = orderImageView.findViewById(R.id.order_count);
            if (i >= pData.getItems().size()) {
                break;
            } else if (pData.getItems().get(i).getParentData() != null && pData.getItems().get(i).getParentData().getSku() != null && pData.getItems().get(i).getParentData().getSku().equalsIgnoreCase("giftcard")) {
                Glide.with((EUOrderActivity) mContext).load(pData.getItems().get(i).getParentData().getImage())
                        .placeholder(R.drawable.dashboard_image_holder_2)
                        .fitCenter()
                        .into(image);
            } else {
                if (pData.getItems().get(i).getParentData() != null) {
                    // When there are more than six items, the sixth tile is loaded with 4 as the
                    // third argument and shows how many items were left out, e.g. ten items give
                    // +4.
                    if (i == 5 && pData.getItems().size() > 6) {
                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(pData.getItems().get(i).getParentData().getImage(), image, 4);
                        orderCount.setText("+" + (pData.getItems().size() - 6));
                        orderCount.setVisibility(View.VISIBLE);
                    } else {
                        // Every tile other than the overflow one hides the count.
                        orderCount.setVisibility(View.GONE);
                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(pData.getItems().get(i).getParentData().getImage(), image, 0);
                    }

                } else {


                    ShowpoApplication.getInstance().getPicasso();
                    // Items lacking parent data get the placeholder drawable, darkened with a gray
                    // multiply filter once Picasso finishes; failures are ignored.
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


            holder.orderImages.addView(orderImageView);
        }

        if (pData.isHas_details()) {
            holder.viewDetails.setVisibility(View.VISIBLE);
            holder.orderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With isSwitchPage("all") true, details are requested by entity id; otherwise
                    // the activity receives the loaded order directly.
                    if (ShowpoApplication.isSwitchPage("all"))
                        ((EUOrderActivity) mContext).getOrderDetails(pData.getEntityId(), 0);
                    else
                        ((EUOrderActivity) mContext).setupOrderDetails(pData);


                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the layout steady. The null listener stops a reused
            // row from opening an order it no longer shows.
            holder.viewDetails.setVisibility(View.INVISIBLE);
            holder.orderLayout.setOnClickListener(null);
        }

    }


    /**
     * Swaps the list contents in place and computes no headers. Each order keeps its existing
     * header fields, and headerDate and prevDate carry on unchanged.
     */
    public void setData(ArrayList<OrderData> orders) {
        mOrders.clear();
        mOrders.addAll(orders);
        for (OrderData order : mOrders) {
        }
        notifyDataSetChanged();
    }


    /**
     * Header flags are set on the page before it is added, so the following rebind shows them.
     * Newest-first order is assumed: an order later in the year than headerDate gets no header.
     * Example with today in June: a June order is labelled This month and headerDate drops to May.
     * Another June order finds May below June and gets nothing. An April order lowers headerDate
     * to April, is labelled April, and headerDate moves to March.
     */
    public void addData(ArrayList<OrderData> orders) {
        for (OrderData order : orders) {
            // For an order outside headerDate's year, a header appears only when its month or
            // its year differs from the previous order. The header text is the month name
            // alone, without the year.
            if (headerDate.getYear() != order.getCDate().getYear()) {
                Date orderDate = order.getCDate();
                if (prevDate.getMonth() != orderDate.getMonth() || prevDate.getYear() != orderDate.getYear()) {
                    // After this, headerDate sits one month before the order. A January order
                    // takes it to December of the prior year, so a later January order again lands
                    // here, and only prevDate stops a duplicate header.
                    headerDate.setYear(order.getCDate().getYear());
                    headerDate.setMonth(order.getCDate().getMonth());
                    // Names come from DateFormatSymbols in the default locale, indexed 0 to 11 as
                    // getMonth is.
                    order.setHeaderString(new DateFormatSymbols().getMonths()[order.getCDate().getMonth()]);
                    order.setShowHeader(true);
                    headerDate.setMonth(headerDate.getMonth() - 1);
                }
            } else {

                // An older order pulls headerDate down to its month, so months without orders are
                // skipped; a newer one leaves it unchanged.
                if (headerDate.getMonth() > order.getCDate().getMonth())
                    headerDate.setMonth(order.getCDate().getMonth());
                if (headerDate.getMonth() == order.getCDate().getMonth()) {
                    // Both the month and the year are compared here.
                    if (headerDate.getMonth() == new Date().getMonth() && headerDate.getYear() == new Date().getYear()) {
                        // The current calendar month is the only one labelled this way.
                        order.setHeaderString("This month");
                        order.setShowHeader(true);
                        // Moving back a month means further orders from this month no longer
                        // match, giving each month a single header.
                        headerDate.setMonth(headerDate.getMonth() - 1);

                    } else {
                        order.setHeaderString(new DateFormatSymbols().getMonths()[order.getCDate().getMonth()]);
                        order.setShowHeader(true);
                        headerDate.setMonth(headerDate.getMonth() - 1);
                    }
                }

            }

            // Set for every order, with or without a header, so the other-year check always sees
            // the preceding order, across pages too.
            prevDate = order.getCDate();

        }

        // Appended once flags are set; notifyDataSetChanged refreshes all rows.
        mOrders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Only capacity is trimmed; the size returned is unchanged.
        mOrders.trimToSize();
        return mOrders.size();
    }

    @Override
    public long getItemId(int position) {
        // Position is reused as the id.
        return position;
    }

    /**
     * Looks up each row view once at creation; bind only reads these fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView orderDate, orderNumber, orderGrandTotal, orderSummary, orderCount;
        public LinearLayout orderImages;
        /**
         * Row-wide target of the details click.
         */
        public View orderLayout;
        /**
         * Header block shown or hidden per order, with monthText as its text.
         */
        public View monthHeader;
        public TextView monthText;
        public View viewDetails;

        public ViewHolder(View v) {
            super(v);
            orderNumber = v.findViewById(R.id.order_number);
            orderDate = v.findViewById(R.id.order_date);
            orderCount = v.findViewById(R.id.order_item_count);
            orderGrandTotal = v.findViewById(R.id.order_grand_total);
            orderSummary = v.findViewById(R.id.order_status_label);
            orderImages = v.findViewById(R.id.order_images);
            orderLayout = v.findViewById(R.id.order_layout);
            monthHeader = v.findViewById(R.id.month_header);
            monthText = v.findViewById(R.id.month_header_text);
            viewDetails = v.findViewById(R.id.view_details);
        }
    }

}
