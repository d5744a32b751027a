/*
 * Shows a horizontal row of product images, one per ProductListData, loading each image through
 * the shared ShowpoApplication loader. Rows are inflated without a parent, and each bind sets
 * wrap-content layout params on the row.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.model.ProductListData;

import java.util.ArrayList;

public class ProductDetailAdapter extends RecyclerView.Adapter<ProductDetailAdapter.SingleItemRowHolder> {
    private static LayoutInflater inflater = null;
    ArrayList<ProductListData> productList;
    private Context mContext;

    public ProductDetailAdapter(Context context, ArrayList<ProductListData> productList) {
        this.productList = productList;
        this.mContext = context;
        inflater = (LayoutInflater) context.
                getApplicationContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the layout's root parameters are dropped; onBindViewHolder makes up
        // for this by setting wrap-content params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_header_single_card_product, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);

        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        String imageString = productList.get(i).getImage();
        ShowpoApplication.getInstance().loadImageFromUrlIntoView(imageString, holder.itemImage, 0);
        // The params are set again on every bind, so each row is sized to its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(params);

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (null != productList ? productList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected ImageView itemImage;

        public SingleItemRowHolder(View view) {
            super(view);

            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);

            // The listener does nothing, but setting it makes the row clickable.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


        }

    }
}
