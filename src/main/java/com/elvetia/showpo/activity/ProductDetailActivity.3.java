package com.elvetia.showpo.activity;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.utils.ResourceHelper;
import com.visenze.visearch.android.ViSearch;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {
    private Cache cache;
    private ProductListData productList;
    private ArrayList<ProductListData> tempFaveCachedList = new ArrayList<>();
    private ArrayList<ProductListData> tempFaveList = new ArrayList<>();
    private String str_fave_list_from_cache = "";

    private LikeButton mFaveBtn;
    private LikeButton mFaveBtn1;
    private LikeButton mFaveBtn2;

    private String entityId = "";
    private boolean isVisual = false ;

    public void setFavoriteActive() {
        // Guests keep favorites locally as full product JSON. Signed-in users have only a list of
        // id strings under FAVORITES_ITEM_LIST.
        if (cache.getString("CUSTOMER_ID") == null || cache.getString("CUSTOMER_ID").isEmpty()) {
            str_fave_list_from_cache = ResourceHelper.getFavoriteList(ProductDetailActivity.this) ;
            if (str_fave_list_from_cache != null && !str_fave_list_from_cache.equals("")) {
                tempFaveCachedList = new Gson().fromJson(str_fave_list_from_cache, new TypeToken<ArrayList<ProductListData>>() {
                }.getType());
                tempFaveList.addAll(tempFaveCachedList);
                for (int i = 0; i < tempFaveList.size(); i++) {
                    // Ids are compared as strings, so the product's id is converted before
                    // matching entityId.
                    String item_id = String.valueOf(tempFaveList.get(i).getEntity_id());
                    if(entityId.equals(item_id)){
                        // All three like buttons show the same favorite state.
                        mFaveBtn.setLiked(true);
                        mFaveBtn1.setLiked(true);
                        mFaveBtn2.setLiked(true);
                    }
                }
            }
        } else {
            String str_fav_list = cache.getString("FAVORITES_ITEM_LIST");
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> isFavArray = new Gson().fromJson(str_fav_list, listType);
            // Gson returns null for a missing or empty cache entry, which counts as not favorited.
            if (isFavArray != null && isFavArray.contains(entityId)) {
                mFaveBtn.setLiked(true);
                mFaveBtn1.setLiked(true);
                mFaveBtn2.setLiked(true);
            } else {
                mFaveBtn.setLiked(false);
                mFaveBtn1.setLiked(false);
                mFaveBtn2.setLiked(false);
            }
        }

    }

    public void addItemToFavorites(ProductListData productListData){
        ResourceHelper.addToFavoriteList(productListData, ProductDetailActivity.this, false, false, null);
    }

    public void removeItemFromFavorites(ProductListData productListData){
        ResourceHelper.removeFromFavorites(ProductDetailActivity.this, productListData, null, false);
    }

    /**
     * The parameters shadow the fields, so this checks the given id and button, not the activity's
     * own product.
     */
    public void setFavoriteActiveItem(String entityId, LikeButton mFaveBtn){
        if (cache.getString("CUSTOMER_ID") == null || cache.getString("CUSTOMER_ID").isEmpty()) {
            String str_fave_list_from_cache = ResourceHelper.getFavoriteList(ProductDetailActivity.this);
            if (str_fave_list_from_cache != null && !str_fave_list_from_cache.equals("")) {
                ArrayList<ProductListData> tempFaveCachedList = new Gson().fromJson(str_fave_list_from_cache, new TypeToken<ArrayList<ProductListData>>() {
                }.getType());
                ArrayList<ProductListData> tempFaveList = new ArrayList<>();
                tempFaveList.addAll(tempFaveCachedList);
                // The tag mirrors the liked state. It is reset before the scan so it stays false
                // when nothing matches, but only when the stored list is non-empty.
                mFaveBtn.setTag(false);
                for (int i = 0; i < tempFaveList.size(); i++) {
                    String item_id = String.valueOf(tempFaveList.get(i).getEntity_id());
                    if(entityId.equals(item_id)){
                        mFaveBtn.setTag(true);
                        mFaveBtn.setLiked(true);
                    }
                }
            }
        } else {
            String str_fav_list = cache.getString("FAVORITES_ITEM_LIST");
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> isFavArray = new Gson().fromJson(str_fav_list, listType);
            if (isFavArray != null && isFavArray.contains(entityId)) {
                mFaveBtn.setTag(true);
                mFaveBtn.setLiked(true);
            } else {
                mFaveBtn.setTag(false);
                mFaveBtn.setLiked(false);
            }
        }
    }

    /**
     * Unlike the overload taking a product, this passes isVisual instead of false.
     */
    public void addItemToFavorites(){
        ResourceHelper.addToFavoriteList(productList, ProductDetailActivity.this, isVisual, false, null);
    }

    public void removeItemFromFavorites(){
        ResourceHelper.removeFromFavorites(ProductDetailActivity.this, productList, null, false);
    }

    /**
     * Trims trailing whitespace only, within start..end; leading whitespace is kept. For example,
     * "ab  " with start 0 and end 4 gives "ab". If end is not above start, the result is empty.
     */
    public static CharSequence HtmlTrim(CharSequence input, int start, int end) {
        while (end > start && Character.isWhitespace(input.charAt(end - 1))) {
            end--;
        }
        return input.subSequence(start, end);
    }

}
