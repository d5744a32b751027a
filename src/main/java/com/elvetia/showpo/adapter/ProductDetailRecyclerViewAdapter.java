/*
 * Shows a grid of related products, each with a name, an image and a price formatted with a
 * currency prefix. Items on sale show the regular price struck through in grey next to the special
 * price. A tap on an image asks the hosting product detail activity to load that product; hosts of
 * any other type ignore the tap.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.ProductDetailActivity;
import com.elvetia.showpo.activity.ProductDetailActivity2;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.utils.StringHelper;

import java.util.ArrayList;

public class ProductDetailRecyclerViewAdapter extends RecyclerView.Adapter<ProductDetailRecyclerViewAdapter.CustomViewHolder> {
    ArrayList<ProductDetailsData> productList;
    private Context mContext;

    public ProductDetailRecyclerViewAdapter(Context context, ArrayList<ProductDetailsData> productList) {
        this.productList = productList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_product, viewGroup, false);
        final CustomViewHolder viewHolder = new CustomViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        final ProductDetailsData data = productList.get(i);

        // The currency prefix comes from StringHelper and is followed by a space and the raw
        // price.
        customViewHolder.prodPrice.setText(StringHelper.getCurrency(data.getCurrency()) + " " + String.valueOf(data.getPrice()));
        // Both branches set the color, the strike-through flag and the sale price visibility,
        // because a recycled holder may still carry the previous item's sale styling.
        if (data.isOnSale()) {
            customViewHolder.prodPrice.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
            customViewHolder.prodPrice.setPaintFlags(customViewHolder.prodPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The special price is formatted to two decimals in the default locale; for example,
            // 49.5 becomes "49.50".
            customViewHolder.salePrice.setText(StringHelper.getCurrency(data.getCurrency()) + " " + String.format("%.2f", Float.valueOf(data.getSpecialPrice())));
            customViewHolder.salePrice.setVisibility(View.VISIBLE);
        } else {
            customViewHolder.prodPrice.setTextColor(mContext.getResources().getColor(R.color.black));
            // Clears only the strike-through bit and keeps any other paint flags.
            customViewHolder.prodPrice.setPaintFlags(customViewHolder.prodPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            customViewHolder.salePrice.setVisibility(View.GONE);
        }
        customViewHolder.prodDescription.setText(data.getName());
        ShowpoApplication.getInstance().loadImageFromUrlIntoView(data.getImage(), customViewHolder.imageView, 1);
        customViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two product detail activities are handled; for any other context, the
                // tap does nothing.
                if (mContext instanceof ProductDetailActivity) {
                    ((ProductDetailActivity) mContext).getProductDetails(data.getEntity_id(), 0, false);
                } else if (mContext instanceof ProductDetailActivity2) {
                    ((ProductDetailActivity2) mContext).getProductDetails(data.getEntity_id(), 0, false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (null != productList ? productList.size() : 0);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView prodPrice;
        public TextView salePrice;
        public TextView prodDescription;

        public CustomViewHolder(View view) {
            super(view);
            this.prodPrice = (TextView) view.findViewById(R.id.prod_price);
            this.salePrice = (TextView) view.findViewById(R.id.sale_price);
            this.prodDescription = (TextView) view.findViewById(R.id.prod_description);
            this.imageView = (ImageView) view.findViewById(R.id.image_view);
        }
    }
}
