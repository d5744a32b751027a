/*
 * Shows search results as product grid cards in a RecyclerView and opens the product detail screen
 * when a card's image is tapped. The adapter holds the caller's list itself, not a copy. setData
 * replaces that list's contents and refreshes the view. add and addAll merge by entity id,
 * replacing matches and putting new products at the front, but they send no change notification,
 * so rows update only when the RecyclerView is notified elsewhere.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.like.LikeButton;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.ProductDetailActivity2;
import com.elvetia.showpo.model.SearchProducts;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchRecyclerViewAdapter extends RecyclerView.Adapter<SearchRecyclerViewAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView prod_description;
        public TextView prod_price;
        public ImageView prod_img;
        public LikeButton prod_fave_icon;
        public ImageView prod_transparent_bg;

        public ViewHolder(View view) {
            super(view);
            prod_description = (TextView) view.findViewById(R.id.prod_description);
            prod_img = (ImageView) view.findViewById(R.id.image_view);
            prod_fave_icon = (LikeButton) view.findViewById(R.id.fave_action);
            // The favourite button is hidden on every search card.
            prod_fave_icon.setVisibility(View.GONE);
            prod_transparent_bg = (ImageView) view.findViewById(R.id.transparent_bg);
            prod_price = (TextView) view.findViewById(R.id.prod_price);
        }
    }

    private Context mContext;
    /**
     * The constructor replaces this default with the caller's list, so setData, add and addAll
     * change a list the caller also holds.
     */
    ArrayList<SearchProducts> productList = new ArrayList<SearchProducts>();

    private ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_gridview_dashboard, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    public SearchRecyclerViewAdapter(ArrayList<SearchProducts> productList, Context ctx) {
        this.productList = productList;
        this.mContext = ctx;
    }

    @Override
    public SearchRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SearchProducts products = productList.get(position);
        holder.prod_description.setText(products.getName());
        holder.prod_price.setText(products.getPrice());
        // The price text is set but the view is always hidden.
        holder.prod_price.setVisibility(View.GONE);
        String imageUrl = products.getImg();
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // Products whose sku is "giftcard", ignoring case, load through Glide. A null sku
            // throws here.
            if (products.getSku().equalsIgnoreCase("giftcard")) {
                Glide.with(mContext)
                        .load(imageUrl)
                        .placeholder(R.drawable.dashboard_image_holder_2)
                        .fitCenter()
                        .into(holder.prod_img);
            }
            else  {
                ShowpoApplication.getInstance().loadImageFromUrlIntoView(imageUrl, holder.prod_img, 0);
            }
        }
        else {
            // With no URL, the placeholder drawable itself is loaded as the image, so a recycled
            // holder does not keep an earlier product's picture.
            ShowpoApplication.getInstance().getPicasso();
            Picasso.get().load(R.drawable.dashboard_image_holder_2).fit().placeholder(R.drawable.dashboard_image_holder_2).into(holder.prod_img);
        }
        holder.prod_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent i = new Intent(mContext, ProductDetailActivity2.class);
                // Reads the list at click time using the position captured at bind time. If the
                // list changed without a rebind, the intent can carry another product's id.
                i.putExtra("entityId", productList.get(position).getEntityId());
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    public void setData(ArrayList<SearchProducts> searchProducts) {
        // Clear the current list, the given list might just be a sub or super set of the current
        // list.
        ArrayList<SearchProducts> copySearchProducts = new ArrayList<>(searchProducts);
        productList.clear();
        productList.addAll(copySearchProducts);
        this.notifyDataSetChanged();
    }

    public void add(SearchProducts sp) {
        int l = 0;
        // Linear scan by entity id. A match is replaced in place and the loop stops with l below
        // the size. No match leaves l equal to the size, so the product is inserted at index 0.
        // For example, [A,B] plus B' gives [A,B'], then plus C gives [C,A,B'].
        for (; l < productList.size(); l++) {
            if (productList.get(l).getEntityId().equals(sp.getEntityId())) {
                productList.set(l, sp);
                break;
            }
        }
        if (l == productList.size()) productList.add(0, sp);
    }

    public void addAll(ArrayList<SearchProducts> pList) {
        // Each new item goes to the front in turn, so new items end up in reverse order:
        // addAll([C,D]) on [A] gives [D,C,A].
        for (SearchProducts id : pList) add(id);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

}
