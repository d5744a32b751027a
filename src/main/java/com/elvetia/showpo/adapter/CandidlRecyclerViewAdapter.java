/*
 * Shows review media thumbnails from a list of YotpoProductImageData and marks video entries with
 * an overlay icon. Tapping a thumbnail serialises that entry and the whole list to JSON. It then
 * opens YotpoImageGalleryActivity for a result, passing the product id and paging limit held in
 * the adapter. Row binding, the item count, setData and addData all work on imageList, which only
 * the constructor taking a product id fills; with the other constructor getItemCount reports zero.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.ProductDetailActivity2;
import com.elvetia.showpo.activity.YotpoImageGalleryActivity;
import com.elvetia.showpo.model.ViewsData;
import com.elvetia.showpo.model.YotpoProductImageData;

import java.util.ArrayList;

public class CandidlRecyclerViewAdapter extends RecyclerView.Adapter<CandidlRecyclerViewAdapter.CustomViewHolder> {

    private Context mContext;
    ArrayList<ViewsData> productList;
    ArrayList<YotpoProductImageData> imageList;
    /**
     * Both values travel as extras in the gallery intent. They stay "" and 0 until the setters or
     * the second constructor change them.
     */
    String productId="";
    int limit=0;


    //basic constructor
    public CandidlRecyclerViewAdapter(Context context, ArrayList<ViewsData> productList) {
        // imageList stays null here, so getItemCount returns 0 and no rows bind.
        this.productList = productList;
        this.mContext = context;
    }

    public CandidlRecyclerViewAdapter(Context context, ArrayList<YotpoProductImageData> productList, String productId) {
        // The list is kept by reference, so setData and addData change the caller's list in place.
        this.imageList = productList;
        this.mContext = context;
        this.productId = productId;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //inflate the card layout
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_single_card_dashboard, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        //binding data to viewholder
        final YotpoProductImageData viewData = imageList.get(i);

        String imageUrl = null;

        // Media type is compared ignoring case, so "Video" or "VIDEO" also shows the play overlay.
        // The thumbnail URL is used for both kinds.
        if(viewData.getMediaType().equalsIgnoreCase("video")){
            imageUrl = viewData.getThumbnail_url();
            customViewHolder.videoIcon.setVisibility(View.VISIBLE);
        }else{
            imageUrl = viewData.getThumbnail_url();
            customViewHolder.videoIcon.setVisibility(View.GONE);
        }

        ShowpoApplication.getInstance().loadImageFromUrlCategory(imageUrl, customViewHolder.imageView,1);

        customViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped item goes as "payload" and the full current list as "images", both
                // serialised with Gson.
                String data = new Gson().toJson(viewData);
                if(data!=null && !data.isEmpty()){
                        Intent intent = new Intent(mContext, YotpoImageGalleryActivity.class);
                        intent.putExtra("payload", data);
                        intent.putExtra("product_id",productId);
                        intent.putExtra("limit",limit);
                        intent.putExtra("images",new Gson().toJson(imageList));

                        // Only a ProductDetailActivity2 host launches the gallery, and the result
                        // comes back under request code 99. Under any other context the tap does
                        // nothing.
                        if(mContext instanceof ProductDetailActivity2){
                            ((ProductDetailActivity2)mContext).startActivityForResult(intent,99);
                            ((ProductDetailActivity2)mContext).overridePendingTransition(R.anim.slide_down_slow, R.anim.stay);
                        }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(imageList!=null) {
            return imageList.size();
        }else{
            return 0;
        }
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        //to cache the component
        public ImageView imageView,videoIcon;

        public CustomViewHolder(View view) {
            super(view);
            imageView=view.findViewById(R.id.itemImage);
            videoIcon=view.findViewById(R.id.video_icon);
        }
    }

    /**
     * Replaces the contents in place and redraws all rows. It needs imageList set by the second
     * constructor.
     */
    public void setData(ArrayList<YotpoProductImageData> data){
        imageList.clear();
        imageList.addAll(data);
        notifyDataSetChanged();
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Appends a page of items. notifyDataSetChanged rebinds every row rather than only the new
     * range.
     */
    public void addData(ArrayList<YotpoProductImageData> data){
        imageList.addAll(data);
        notifyDataSetChanged();
    }
}
