/*
 * Binds a shopping-bag list to a RecyclerView and drives the bag's edits: product rows with size
 * and quantity pickers, stock, price and gift-card details, plus a free-shipping message row and a
 * banner row. Binding reads adapter fields that addAll, add and checkSplitShipping set beforehand,
 * such as splitShipping, digitalProductCount and the header flags on items. Pickers and sheets
 * save the chosen ids and quantity into the cache and then call cartUpdateProductQty or
 * cartUpdateProductSize, which read those keys back to build the request. Each successful cart
 * response rebuilds the free-shipping row, recomputes the shipping and stock flags, saves totals
 * to the cache and pushes the new items and totals to the cart fragment's companion.
 */
package com.elvetia.showpo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.ProductDetailActivity2;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.fragment.CartMainFragment;
import com.elvetia.showpo.fragment.CartMainFragmentKotlin;
import com.elvetia.showpo.model.CartChildProduct;
import com.elvetia.showpo.model.CartListData;
import com.elvetia.showpo.model.CartListItem;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row types come from getItemViewType and must match createHolder and the casts in
 * onBindViewHolder; the list passed to the constructor is held by reference, so add, removeAt and
 * removeAll change the caller's list as well.
 */
public class CartItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private String TAG = "CartItemAdapter";

	ArrayList<CartListItem> cartList;
	private Cache cache;
	private Context mContext;
	private RecyclerView mRecyclerView;

	private AlertDialog qtyDialog;

	/**
	 * Parsed from the bound item's quantity on each bind, or 0 when it is not an integer; each
	 * later bind overwrites it.
	 */
	private int quantity;
	private AlertDialog sizeDialog;
	/**
	 * Child (size) list of the most recently bound row whose id does not start with placeholder;
	 * the size, stock and quantity loops in onBindViewHolder read this field rather than a local.
	 */
	private ArrayList<CartChildProduct> cartChildProd;
	private CartChildProduct cartChildProduct;
	private static LayoutInflater inflater = null;
	/**
	 * Indicator of the size marked current in the most recently built size sheet; tapping another
	 * size resets this one to the outline drawable before checking the new one.
	 */
	private ImageView selectHolder;

	/**
	 * Set by checkSplitShipping and addAll; onBindViewHolder numbers parcel headers only when it
	 * is above zero.
	 */
	private int splitShipping = 0;
	/**
	 * Number of Digital rows counted by addAll; add inserts the second-country items at size minus
	 * this count, so with 5 rows of which 2 are Digital the new row goes to index 3, ahead of the
	 * Digital rows at the end.
	 */
	private int digitalProductCount = 0;
	private boolean virtual = false;
	/**
	 * Result of the last checkSplitShipping or addAll pass; each pass resets it to false and stops
	 * testing items once it turns true.
	 */
	private boolean outOfStock = false;

	/**
	 * Only one banner countdown runs at a time: a new bind cancels this timer before starting
	 * another.
	 */
	private CountDownTimer mCountdownTimer;

	/**
	 * Last CartListData handled by a response; cartRemoveItemById uses its quote currency for
	 * analytics when the caller passed an empty currency.
	 */
	private CartListData cartData;

	CartMainFragment context;

	/**
	 * The free-shipping row (id placeholder_2) last inserted by add; each cart response removes it
	 * before deciding whether to insert a fresh one, so at most one such row comes from these
	 * responses.
	 */
	private CartListItem mThreshold;


	/**
	 * The cache singleton supplies the store id, API token and the picker hand-off keys used by
	 * the update methods below.
	 */
	public CartItemAdapter(ArrayList<CartListItem> cartList, Context mContext, RecyclerView mRecyclerView)
	{
		this.cartList = cartList;
		this.mContext = mContext;
		this.mRecyclerView = mRecyclerView;
		this.cache = Cache.getInstance(mContext);
		inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	//-------------------------------
	//ViewHolder
	//-------------------------------

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		public View tappable_layout;
		public TextView cart_item_name;
		public TextView callout_msg;
		public TextView out_of_stock;
		public Spinner cart_item_qty;
		public Spinner cart_item_size;
		public TextView cart_item_size_selected;
		public TextView cart_item_qty_selected;
		public TextView cart_line_total;
		public TextView cart_ships_from_country;
		public TextView cart_sale_price;
		public ImageView cart_item_image;
		public View cart_delete_icn;
		public View more_options;
		public View cart_size_container;
		public View cart_size_button;
		public View ships_from_layout;
		public View qty_arrow;
		public View cart_qty_button;

		public View parent_qty_layout;
		public TextView gc_recipient_name;
		public TextView gc_recipient_mail;
		public TextView gc_message;
		public TextView gc_sender_name;
		public TextView gc_schedule_date;
		public View gc_edit_layout;
		public TextView parcel_text;
		public TextView low_stock_message;
		public TextView final_sale_text;

		public View cart_see_similar;


		/**
		 * Looks every row view up once per holder; onBindViewHolder then resets visibility, text,
		 * paint flags and listeners on each bind because recycled holders keep whatever an earlier
		 * item set.
		 */
		public ViewHolder(View v)
		{
			super(v);
			tappable_layout = v.findViewById(R.id.cart_item);
			ships_from_layout = v.findViewById(R.id.ships_from_layout);
			cart_item_name = v.findViewById(R.id.cart_item_name);
			callout_msg = v.findViewById(R.id.callout_message);
			out_of_stock = v.findViewById(R.id.out_of_stock);
			cart_item_qty = v.findViewById(R.id.cart_item_qty);
			cart_item_size = v.findViewById(R.id.cart_item_size);
			cart_item_size_selected = v.findViewById(R.id.selected_size);
			cart_item_qty_selected = v.findViewById(R.id.selected_qty);
			cart_line_total = v.findViewById(R.id.cart_line_total);
			cart_sale_price = v.findViewById(R.id.cart_sale_price);
			cart_item_image = v.findViewById(R.id.cart_item_image);
			cart_delete_icn = v.findViewById(R.id.cart_delete_icn);
			more_options = v.findViewById(R.id.more_options);
			cart_size_container = v.findViewById(R.id.size_container);
			cart_size_button = v.findViewById(R.id.size_button);
			cart_qty_button = v.findViewById(R.id.qty_button);
			cart_ships_from_country = v.findViewById(R.id.ships_from_country);
			parent_qty_layout = v.findViewById(R.id.parent_qty_layout);
			gc_recipient_name = v.findViewById(R.id.gc_recipient_name);
			gc_recipient_mail = v.findViewById(R.id.gc_recipient_email);
			gc_message = v.findViewById(R.id.gc_message);
			gc_sender_name = v.findViewById(R.id.gc_sender_name);
			gc_schedule_date = v.findViewById(R.id.gc_schedule_date);
			gc_edit_layout = v.findViewById(R.id.gc_edit_layout);
			parcel_text = v.findViewById(R.id.parcel_text);
			low_stock_message = v.findViewById(R.id.low_stock_message);
			final_sale_text = v.findViewById(R.id.final_sale_text);
			cart_see_similar = v.findViewById(R.id.similar_button);
			qty_arrow = v.findViewById(R.id.qty_arrow);

		}
	}

	/**
	 * Banner row. It is an inner class, not a static one, because its constructor reads the banner
	 * colours from the adapter's cache.
	 */
	public class ViewHolder2 extends RecyclerView.ViewHolder {

		public TextView label;
		public TextView timer;
		public View layout;

		public ViewHolder2(View v) {
			super(v);
			label = v.findViewById(R.id.title);
			layout = v.findViewById(R.id.vwo_layout);
			View layout2 = v.findViewById(R.id.vwo_layout2);
			String bgColor = cache.getStringApplication("backgroundColor");
			String textColor = cache.getStringApplication("textColor");

			// backgroundColor holds either one colour or two separated by a comma:
			// "#FFFFFF,#000000" gives a top-to-bottom gradient from the first colour to the second
			// on layout2, while a value without a comma becomes a flat fill; colours after the
			// second are ignored.
			if(bgColor != null && !bgColor.isEmpty()){
				if(bgColor.contains(",")){

					try {
						String[] gradientColours = bgColor.split(",");
						int[] colors = {Color.parseColor(gradientColours[0]),Color.parseColor(gradientColours[1])};
						GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
						gd.setCornerRadius(0f);
						layout2.setBackground(gd);
					} catch (Exception e) {
						Log.e("BGC Warning", e.getMessage());
					}

				} else {

					try {
						layout2.setBackgroundColor(Color.parseColor(bgColor));
					} catch (Exception e) {
						Log.e("BGC Warning", e.getMessage());
					}


				}
			}
			// An empty or missing textColor keeps the label colour from the layout.
			if(textColor != null &&  !textColor.isEmpty()) {
				try {
					label.setTextColor(Color.parseColor(textColor));
				} catch (Exception e) {
					Log.e("Text Color Warning", e.getMessage());
				}
			}

			layout.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Free-shipping message row; onBindViewHolder fills its label from the placeholder item's
	 * name.
	 */
	public class ViewHolder3 extends RecyclerView.ViewHolder {

		public TextView label;
		public View layout;

		public ViewHolder3(View v) {
			super(v);
			label = v.findViewById(R.id.fs_title);
			layout = v.findViewById(R.id.fs_layout);

			layout.setVisibility(View.VISIBLE);

		}
	}


	//-------------------------------
	//OVERRIDE
	//-------------------------------

	private RecyclerView.ViewHolder createHolder(ViewGroup parent, int type) {

		// Type 1 inflates the banner, type 2 the free-shipping row, and any other value, 0
		// included, a product row.
		if(type == 1){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vwo_banner, parent, false);

			return new ViewHolder2(view);

		}else if(type == 2){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_shipping, parent, false);

			return new ViewHolder3(view);

		}else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false);

			return new ViewHolder(view);
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
	{

		return createHolder(parent, type);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
	{


		// Type 0 is a product row; getItemViewType returns it for every item id other than
		// placeholder_2.
		if (getItemViewType(position) == 0){
			final ViewHolder holder = (ViewHolder) viewHolder;
			// Both lists are built fresh on each bind and captured by the listeners below; the
			// quantity listener maps a spinner position back to a quantity string through
			// cartChildQtyAvailableArray.
			final ArrayList<String> cartChildNameArray = new ArrayList<>();
			final ArrayList<String> cartChildQtyAvailableArray = new ArrayList<>();
			final CartListItem cartItem = cartList.get(position);
			final ProductDetailsData parentData = cartItem.getParentData();

			String productName = "";
			boolean shipCountry = false;

			// Only the first non-placeholder row of each dispatch country carries the header flag,
			// set by setHeaders. With split shipping, store "2" labels the US parcel 1 and the
			// Australian parcel 2, while every other store labels Australia first; any country
			// other than AU or US is labelled Digital.
			if (cartItem.isHeader()){

				holder.parcel_text.setVisibility(View.VISIBLE);

				if (splitShipping > 0){


					if (cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("AU")){

						if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")){

							holder.parcel_text.setText("Parcel 2 - Shipping from Australia");

						} else {

							holder.parcel_text.setText("Parcel 1 - Shipping from Australia");

						}

					} else if (cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("US")) {

						if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {

							holder.parcel_text.setText("Parcel 1 - Shipping from U.S");

						} else {

							holder.parcel_text.setText("Parcel 2 - Shipping from U.S");

						}

					} else {

						holder.parcel_text.setText("Shipping from Digital");

					}

				} else {

					if (cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("AU")){

						holder.parcel_text.setText("Shipping from Australia");

					} else if (cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("US")) {

						holder.parcel_text.setText("Shipping from U.S");

					} else {

						holder.parcel_text.setText("Shipping from Digital");

					}


				}


			} else {

				holder.parcel_text.setVisibility(View.GONE);

			}


			// A non-numeric quantity is stored as 0 instead of letting parseInt throw.
			if (ResourceHelper.isInteger(cartItem.getQty())){

				quantity = Integer.parseInt(cartItem.getQty());

			} else {

				quantity = 0;

			}

			if (cartItem.getParentData() != null) {
				productName = cartItem.getParentData().getName();
			}

			// shipCountry is true when the item dispatches from a country other than the store's
			// own: store "1" expects AU, "2" US, "3" EU and "4" NZ; any other store id leaves it
			// false.
			if (cartItem.getWarehouseDispatchCountry() != null){

				switch (cache.getString("WEBSITE_ID")){

					case "1":

						shipCountry = !cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("AU");

						break;

					case "2":

						shipCountry = !cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("US");

						break;


					case "3":

						shipCountry = !cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("EU");

						break;

					case "4":

						shipCountry = !cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("NZ");

						break;

				}

			}

			// The product's final-sale message wins over the item's. br tags and opening or
			// closing p tags, attributes included, are stripped before Html.fromHtml so no
			// paragraph breaks are added; "<p class=x>Final sale</p><br>" becomes "Final sale".
			if (parentData.getFinalSaleMessage() != null && !parentData.getFinalSaleMessage().isEmpty()){

				String formattedString = parentData.getFinalSaleMessage().replace("<br>", "").replaceAll("</?p[^>]*>", "");

				holder.final_sale_text.setText(Html.fromHtml(formattedString, Html.FROM_HTML_MODE_LEGACY));
				holder.final_sale_text.setVisibility(View.VISIBLE);

			}  else if (cartItem.getFinalSaleMessage() != null && !cartItem.getFinalSaleMessage().isEmpty()) {

				String formattedString = cartItem.getFinalSaleMessage().replace("<br>", "").replaceAll("</?p[^>]*>", "");

				holder.final_sale_text.setText(Html.fromHtml(formattedString, Html.FROM_HTML_MODE_LEGACY));
				holder.final_sale_text.setVisibility(View.VISIBLE);

			}  else {

				holder.final_sale_text.setVisibility(View.GONE);

			}

			// The promotion callout shows only when the product has a promotion with a non-empty
			// message, and is hidden otherwise so a recycled holder does not keep an earlier
			// item's text.
			if (parentData.getPromotion() != null) {

				if (parentData.getPromotion().getCalloutMsg() != null && !parentData.getPromotion().getCalloutMsg().isEmpty()) {

					holder.callout_msg.setText(Html.fromHtml(parentData.getPromotion().getCalloutMsg(), Html.FROM_HTML_MODE_LEGACY));
					holder.callout_msg.setVisibility(View.VISIBLE);

				} else {

					holder.callout_msg.setVisibility(View.GONE);

				}

			} else {

				holder.callout_msg.setVisibility(View.GONE);

			}


			// Both outcomes hide the layout: GONE frees its space for a non-Digital item from
			// another country, and INVISIBLE keeps the space in every other case.
			if (shipCountry){

				if (!cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("Digital")){

					holder.ships_from_layout.setVisibility(View.GONE);

				} else {

					holder.ships_from_layout.setVisibility(View.INVISIBLE);

				}



			}else {

				holder.ships_from_layout.setVisibility(View.INVISIBLE);

			}

			// Only rows whose id does not start with placeholder replace cartChildProd; the loops
			// that follow read the field as it then stands.
			if (!cartItem.getItem_id().startsWith("placeholder")){
				cartChildProd = cartItem.getChildProducts();

			}
			/**Build for children names*****************************************************************************************************/
			for (int i = 0; i < cartChildProd.size(); i++) {


				// Every child name is collected; the child whose entity id equals the cart item's
				// product id is the chosen size, so its name is appended to the title and shown as
				// the size, cut to its first word when it has brackets, so "8 (S)" shows "Size :
				// 8".
				cartChildProduct = cartChildProd.get(i);
				cartChildNameArray.add(cartChildProduct.getName());


				/**Build for children qty****************************************************************************************************/
				if (cartChildProduct.getEntity_id().equalsIgnoreCase(cartItem.getProduct_id())){

					productName = productName + " - " + cartChildProduct.getName();


					String cartChildName = cartChildProduct.getName();

					//Set the initial position of selected size
					if (cartChildName.contains("(") || cartChildName.contains(")")){
						holder.cart_item_size_selected.setText("Size : " + cartChildProduct.getName().split(" ")[0]);
					} else {
						holder.cart_item_size_selected.setText("Size : " + cartChildName);
					}

				}
				/**End of qty building******************************************************************************************************/

			}
			/**End of building for children names*********************************************************************************************/


			// pOOS: the whole product is out of stock, cOOS: the selected size is out of stock
			boolean pOOS = false;
			// Worked example for a non-simple product with sizes S (stock 0) and M (stock 2) and S
			// in the cart: both flags start true, M's stock clears pOOS, S's zero stock leaves
			// cOOS true, so the row later reads SIZE OUT OF STOCK. A simple product starts with
			// cOOS false and pOOS set from the parent stock.
			boolean cOOS = false;

			if (cartItem.getProduct_type().equalsIgnoreCase("simple")) {

				if(Integer.parseInt(cartItem.getParentData().getQty()) <= 0){

					pOOS = true;
				}

			} else {

				pOOS = true;
				cOOS = true;

			}

			for (int i = 0; i < cartChildProd.size(); i++) {

				cartChildProduct = cartChildProd.get(i);
				// Any child with stock above zero means the product as a whole can still be
				// bought.
				if(Integer.parseInt(cartChildProduct.getQty()) > 0){
					pOOS = false;
				}

				if (cartChildProduct.getEntity_id().equalsIgnoreCase(cartItem.getProduct_id())) {

					int childQty = Integer.parseInt(cartChildProduct.getQty());
					if(Integer.parseInt(cartChildProduct.getQty()) > 0){
						cOOS = false;
					}
					// The chosen size's stock becomes the quantity options: a stock of 3 yields
					// "1", "2", "3", and a stock of 0 or less yields none. The same child's
					// low-stock message is shown or hidden here.
					for (int j = 0; j < childQty; j++) {

						cartChildQtyAvailableArray.add(String.valueOf(j + 1));
					}
					if (cartChildProduct.getLow_stock_message() != null && !cartChildProduct.getLow_stock_message().isEmpty()) {
						holder.low_stock_message.setText(cartChildProduct.getLow_stock_message());
						holder.low_stock_message.setVisibility(View.VISIBLE);
					} else {
						holder.low_stock_message.setText("");
						holder.low_stock_message.setVisibility(View.GONE);
					}
				}
			}


			// Here the item's flag is only ever set, never cleared, so checkSplitShipping and the
			// stock branch below see it.
			if ( cOOS || pOOS ){
				cartItem.setOutOfStock(true);
			}

			// With no children the options come from the parent's stock, one entry per unit;
			// without parent data the current cart quantity is the single option, and without that
			// "1".
			if (cartChildProd.isEmpty()) {


				if (cartItem.getParentData() != null && cartItem.getParentData().getQty() != null) {
					if (ResourceHelper.isInteger(cartItem.getParentData().getQty())) {
						for (int i = 0; i < Integer.parseInt(cartItem.getParentData().getQty()); i++)
							cartChildQtyAvailableArray.add(String.valueOf(i + 1));
					}
					if (cartItem.getParentData().getLow_stock_message() != null && !cartItem.getParentData().getLow_stock_message().isEmpty()) {
						holder.low_stock_message.setText(cartItem.getParentData().getLow_stock_message());
						holder.low_stock_message.setVisibility(View.VISIBLE);
					} else {
						holder.low_stock_message.setText("");
						holder.low_stock_message.setVisibility(View.GONE);
					}
				} else if (cartItem.getQty() != null){
					cartChildQtyAvailableArray.add(cartItem.getQty());
				} else {
					cartChildQtyAvailableArray.add("1");
				}

			}


			holder.cart_item_name.setText(productName);







			// The spinner lists the options built above; its selected position is applied after
			// the listener is cleared further down.
			CustomStringSpinnerAdapter adapter = new CustomStringSpinnerAdapter(mContext, cartChildQtyAvailableArray);
			holder.cart_item_qty.setAdapter(adapter);
		/**End of qty spinner building************************************************************************************************/

			if (cartItem.getGiftcardData() != null){

				holder.cart_item_qty_selected.setText("1");

			} else {

				holder.cart_item_qty_selected.setText(cartItem.getQty());

			}


			/**Size Spinner building************************************************************************************************/
			if (cartChildProd.size() > 0) {

				// A single child named OneSize or NoSize hides the size container but still sets
				// the adapter; any other single size, or several sizes, shows it, and no children
				// hides it.
				if (cartChildProd.size() == 1){

					String cartChildName = cartChildProd.get(0).getName();

					if (cartChildName.equalsIgnoreCase("OneSize") || cartChildName.equalsIgnoreCase("NoSize")){

						holder.cart_size_container.setVisibility(View.INVISIBLE);
						CustomSizeSpinnerAdapter sizeAdapter = new CustomSizeSpinnerAdapter(mContext, cartChildProd);
						holder.cart_item_size.setAdapter(sizeAdapter);


					} else {

						holder.cart_size_container.setVisibility(View.VISIBLE);
						CustomSizeSpinnerAdapter sizeAdapter = new CustomSizeSpinnerAdapter(mContext, cartChildProd);
						holder.cart_item_size.setAdapter(sizeAdapter);


					}


				} else {

					holder.cart_size_container.setVisibility(View.VISIBLE);
					CustomSizeSpinnerAdapter sizeAdapter = new CustomSizeSpinnerAdapter(mContext, cartChildProd);
					holder.cart_item_size.setAdapter(sizeAdapter);

				}

			} else {

				holder.cart_size_container.setVisibility(View.INVISIBLE);

			}
			/**End of size spinner building************************************************************************************************/


			/**Set line total price***************************************************************************************************/
			if (cartItem.getParentData() != null) {

				// Line total is unit price times cart quantity to two decimals: price 49.95 and
				// quantity "2" give "99.90", prefixed with the symbol StringHelper returns for the
				// currency.
				String formatted = String.format("%.2f", (cartItem.getParentData().getPrice() * Float.valueOf(cartItem.getQty())));
				holder.cart_line_total.setText(StringHelper.getCurrency(cartItem.getParentData().getCurrency()) + "" + formatted);

				//If gift card
				if (cartItem.getParentData().isGiftCard()){

					// Gift cards use the line total sent by the server instead of price times
					// quantity, and the strike-through and sale price a recycled holder may carry
					// from an on-sale item are cleared.
					String formattedLineTotal = String.format("%.2f", (Float.valueOf(cartItem.getLine_total())));
					holder.cart_line_total.setText(StringHelper.getCurrency(cartItem.getParentData().getCurrency()) + "" + formattedLineTotal);

					holder.cart_line_total.setTextColor(mContext.getResources().getColor(R.color.black));
					holder.cart_line_total.setPaintFlags(holder.cart_line_total.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
					holder.cart_sale_price.setVisibility(View.GONE);
					// Each gift-card field is rendered from HTML so its label is bold; the values
					// are appended as they come.
					Spanned recipientName = Html.fromHtml("<b> To:</b>" + cartItem.getGiftcardData().getGiftcardRecipientName());
					holder.gc_recipient_name.setText(recipientName);
					holder.gc_recipient_name.setVisibility(View.VISIBLE);

					Spanned recipientMail = Html.fromHtml("<b> Email:</b>" + cartItem.getGiftcardData().getGiftcardRecipientEmail());
					holder.gc_recipient_mail.setText(recipientMail);
					holder.gc_recipient_mail.setVisibility(View.VISIBLE);

					Spanned message = Html.fromHtml("<b> Message: </b>" + cartItem.getGiftcardData().getGiftcardMessage());
					holder.gc_message.setText(message);
					holder.gc_message.setVisibility(View.VISIBLE);

					Spanned senderName = Html.fromHtml("<b> From: </b>" + cartItem.getGiftcardData().getGiftcardSenderName());
					holder.gc_sender_name.setText(senderName);
					holder.gc_sender_name.setVisibility(View.VISIBLE);

					Spanned date = Html.fromHtml("<b> Send: </b>" + cartItem.getGiftcardData().getGiftcardScheduledDate());
					holder.gc_schedule_date.setText(date);
					holder.gc_schedule_date.setVisibility(View.VISIBLE);

					holder.gc_edit_layout.setVisibility(View.VISIBLE);

				} else {

					if (cartItem.getParentData().isOnSale()) {

						// On sale, the list total is struck through in dark grey and the sale
						// total, special price times quantity, shows beside it: special price
						// "29.95" with quantity "2" gives "59.90". Gift-card views are hidden for
						// non-gift rows.
						String formattedSP = String.format("%.2f", (Float.valueOf(cartItem.getParentData().getSpecialPrice()) * Float.valueOf(cartItem.getQty())));
						holder.cart_line_total.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
						holder.cart_line_total.setPaintFlags(holder.cart_line_total.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
						holder.cart_sale_price.setVisibility(View.VISIBLE);
						holder.cart_sale_price.setText(StringHelper.getCurrency(cartItem.getParentData().getCurrency()) + "" + formattedSP);
						holder.gc_recipient_name.setVisibility(View.GONE);
						holder.gc_recipient_mail.setVisibility(View.GONE);
						holder.gc_message.setVisibility(View.GONE);
						holder.gc_sender_name.setVisibility(View.GONE);
						holder.gc_schedule_date.setVisibility(View.GONE);
						holder.gc_edit_layout.setVisibility(View.GONE);

					} else {

						holder.cart_line_total.setTextColor(mContext.getResources().getColor(R.color.black));
						holder.cart_line_total.setPaintFlags(holder.cart_line_total.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
						holder.cart_sale_price.setVisibility(View.GONE);
						holder.gc_recipient_name.setVisibility(View.GONE);
						holder.gc_recipient_mail.setVisibility(View.GONE);
						holder.gc_message.setVisibility(View.GONE);
						holder.gc_sender_name.setVisibility(View.GONE);
						holder.gc_schedule_date.setVisibility(View.GONE);
						holder.gc_edit_layout.setVisibility(View.GONE);
					}
				}
			} else {

				// Without parent data no price can be computed, so "-" is shown and sale styling
				// is cleared.
				holder.cart_line_total.setText("-");
				holder.cart_line_total.setTextColor(mContext.getResources().getColor(R.color.black));
				holder.cart_line_total.setPaintFlags(holder.cart_line_total.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				holder.cart_sale_price.setVisibility(View.GONE);


			}

			/**End of line total*****************************************************************************************************/

			/**Get product image***************************************************************************************************/
			String url = cartItem.getImage();
			// Gift-card images load through Glide with a placeholder and fit-centre scaling; every
			// other image goes through the application's shared loader.
			if (cartItem.getSku() != null && cartItem.getSku().equalsIgnoreCase("giftcard")){

				Glide.with(mContext).load(url).placeholder(R.drawable.dashboard_image_holder_2).fitCenter().into(holder.cart_item_image);

			} else{

				ShowpoApplication.getInstance().loadImageFromUrlIntoView(url, holder.cart_item_image, 0);

			}

			/**End of product image***************************************************************************************************/

			if (cartItem.getParentData() != null) {

				//If it is a giftcard
				if(cartItem.getParentData().isGiftCard()) {

					// Gift-card rows open the product page with the gift-card data as JSON and the
					// item id alongside the entity id. MainActivity starts it for a result so it
					// receives the outcome; any other context starts it plainly.
					holder.tappable_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(mContext, ProductDetailActivity2.class);
							intent.putExtra("entityId", cartItem.getParentData().getEntity_id());
							intent.putExtra("giftcardData", new Gson().toJson(cartItem.getGiftcardData()));
							intent.putExtra("itemId", cartItem.getItem_id());
							if (mContext instanceof MainActivity) {

								((MainActivity)mContext).startActivityForResult(intent,111);

							} else {

								mContext.startActivity(intent);
							}

						}
					});

					// The edit link opens the same screen with the same extras as tapping the row.
					holder.gc_edit_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(mContext, ProductDetailActivity2.class);
							intent.putExtra("entityId", cartItem.getParentData().getEntity_id());
							intent.putExtra("giftcardData", new Gson().toJson(cartItem.getGiftcardData()));
							intent.putExtra("itemId", cartItem.getItem_id());
							if (mContext instanceof MainActivity) {

								((MainActivity)mContext).startActivityForResult(intent,111);

							} else {

								mContext.startActivity(intent);
							}

						}
					});

				} else {

					holder.tappable_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(mContext, ProductDetailActivity2.class);
							intent.putExtra("entityId", cartItem.getParentData().getEntity_id());
							if (mContext instanceof MainActivity) {

								((MainActivity)mContext).startActivityForResult(intent,111);

							} else {

								mContext.startActivity(intent);
							}

						}
					});
					// Cleared so a recycled holder does not keep an earlier gift card's edit
					// listener.
					holder.gc_edit_layout.setOnClickListener(null);

				}


			}

			holder.cart_delete_icn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The context is cast to Activity here, so this sheet needs the adapter to
					// have been created with an Activity.
					final BottomSheetDialog dialogSheet = new BottomSheetDialog((Activity) mContext);
					dialogSheet.setContentView(R.layout.cart_bottom_dialog);

					final View.OnClickListener removeListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// The unit price passed on for analytics is the special price when on
							// sale and the list price otherwise, or 0 when there is no parent
							// data.
							float specialPrice = 0;

							if (cartItem.getParentData() != null) {

								if (cartItem.getParentData().isOnSale()) {

									specialPrice = Float.valueOf(cartItem.getParentData().getSpecialPrice());

								} else {

									specialPrice = (float) cartItem.getParentData().getPrice();

								}

							}

							if (cartItem.getParentData() != null) {
								cartRemoveItemById(cartItem.getItem_id(), cartItem.getName(), specialPrice, cartItem.getParentData().getCurrency(), position, cartItem.getParentData().getAnalyticsProductId());
							} else {
								cartRemoveItemById(cartItem.getItem_id(), cartItem.getName(), specialPrice, "", position, cartItem.getParentData().getAnalyticsProductId());
							}

							dialogSheet.dismiss();
						}
					};

					// Moving to the wishlist first fetches the product, then removes the cart line
					// through the same call the remove option uses.
					final View.OnClickListener wishlistListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							float specialPrice = 0;

							if (cartItem.getParentData() != null) {

								if (cartItem.getParentData().isOnSale()) {

									specialPrice = Float.valueOf(cartItem.getParentData().getSpecialPrice());

								} else {

									specialPrice = (float) cartItem.getParentData().getPrice();

								}

							}

							if (cartItem.getParentData() != null) {
								cartMoveToWishlist(cartItem, specialPrice, cartItem.getParentData().getCurrency(), position);
							} else {
								cartMoveToWishlist(cartItem, specialPrice, "", position);
							}
							dialogSheet.dismiss();
						}
					};

					View moveToWishlist = dialogSheet.findViewById(R.id.move_to_wishlist);
					View removeItem = dialogSheet.findViewById(R.id.remove_item);
					View cancel = dialogSheet.findViewById(R.id.cancel);

					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							dialogSheet.dismiss();

						}
					});

					moveToWishlist.setOnClickListener(wishlistListener);
					removeItem.setOnClickListener(removeListener);

					// Dims the screen behind the sheet to 40 percent.
					dialogSheet.getWindow().setDimAmount(0.4f);
					dialogSheet.show();
				}
			});

			// Raises the delete icon above its overlapping siblings so it is drawn on top.
			holder.cart_delete_icn.bringToFront();
			// The old listener from a recycled holder is removed before setSelection below, so the
			// programmatic selection cannot send an update for an earlier item.
			holder.cart_item_qty.setOnItemSelectedListener(null);
			holder.parent_qty_layout.setVisibility(View.VISIBLE);


			// In-stock rows hide the stock label and similar button, and re-enable quantity
			// controls a previous out-of-stock item may have disabled.
			if (!cartItem.isOutOfStock()){

				holder.out_of_stock.setVisibility(View.GONE);
				holder.cart_see_similar.setVisibility(View.GONE);
				holder.parent_qty_layout.setEnabled(true);
				holder.cart_qty_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						holder.cart_item_qty.performClick();

					}
				});
				holder.cart_qty_button.setEnabled(true);
				holder.qty_arrow.setEnabled(true);

				if (cartItem.getGiftcardData() == null){

					// Quantity "2" selects index 1, whose option is "2"; when the new listener
					// fires for that selection the value matches the cart quantity, so no request
					// is sent. Gift cards get no quantity listener.
					holder.cart_item_qty.setSelection(Integer.valueOf(cartItem.getQty()) - 1);
					holder.cart_item_qty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
						{
							// A pick is sent only when it differs from the cart quantity. The
							// product id and quantity must be saved to the cache before
							// cartUpdateProductQty runs, because that method builds its request
							// from those keys.
							String cartItemQty = cartItem.getQty().trim();
							String spinnerQty = cartItemQty;
							if (pos < cartChildQtyAvailableArray.size())
								spinnerQty = cartChildQtyAvailableArray.get(pos).trim();

							if (!cartItemQty.equalsIgnoreCase(spinnerQty))
							{
								cache.save("CART_ITEM_PRODUCT_ID", cartItem.getProduct_id());
								cache.save("CART_ITEM_PRODUCT_QTY", spinnerQty);
								cartUpdateProductQty();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});

				}

			}  else {

				// An item flagged out of stock whose chosen size still has stock and whose
				// quantity is above 1 stays editable and reads NOT ENOUGH STOCK, so the shopper
				// can lower the quantity.
				if(!cOOS && Integer.parseInt(cartItem.getQty()) > 1) {

					holder.out_of_stock.setText("NOT ENOUGH STOCK");
					holder.parent_qty_layout.setEnabled(true);
					holder.cart_qty_button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							holder.cart_item_qty.performClick();

						}
					});
					holder.cart_qty_button.setEnabled(true);
					holder.qty_arrow.setEnabled(true);
					holder.cart_item_qty.setSelection(Integer.valueOf(cartItem.getQty()) - 1);
					holder.cart_item_qty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

							String cartItemQty = cartItem.getQty().trim();
							String spinnerQty = cartItemQty;
							if (pos < cartChildQtyAvailableArray.size())
								spinnerQty = cartChildQtyAvailableArray.get(pos).trim();

							if (!cartItemQty.equalsIgnoreCase(spinnerQty)) {
								cache.save("CART_ITEM_PRODUCT_ID", cartItem.getProduct_id());
								cache.save("CART_ITEM_PRODUCT_QTY", spinnerQty);
								cartUpdateProductQty();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});

				} else {

					// Otherwise the quantity controls are disabled; SIZE OUT OF STOCK is shown
					// when only the chosen size is sold out, and OUT OF STOCK when the whole
					// product is.
					holder.parent_qty_layout.setEnabled(false);
					holder.cart_qty_button.setEnabled(false);
					holder.qty_arrow.setEnabled(false);

					if(cOOS && !pOOS) {

						holder.out_of_stock.setText("SIZE OUT OF STOCK");

					} else {

						holder.out_of_stock.setText("OUT OF STOCK");

					}

					// When the remote-config flag is on and the whole product is sold out, the
					// quantity controls and size container give way to a see-similar button.
					if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")) {

						if(pOOS ) {

							holder.parent_qty_layout.setVisibility(View.GONE);
							holder.cart_see_similar.setVisibility(View.VISIBLE);
							holder.cart_see_similar.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									if (mContext instanceof MainActivity) {

										// Uses the product's similar-search id when present and
										// its entity id otherwise, then logs cart_see_similar with
										// the product name and analytics id; only a MainActivity
										// context acts on the tap.
										if (parentData.getVisenzeID() != null	&& !parentData.getVisenzeID().isEmpty()) {
											((MainActivity) mContext).showSimilar(parentData.getVisenzeID(), null);
										} else {
											((MainActivity) mContext).showSimilar(parentData.getEntity_id(), null);
										}


										Bundle bd = new Bundle();
										bd.putString("product_name", parentData.getName());
										bd.putString("product_id", parentData.getAnalyticsProductId());
										ShowpoApplication.mFirebaseAnalytics.logEvent("cart_see_similar", bd);
									}

								}
							});

							holder.cart_size_container.setVisibility(View.GONE);

						}

					}

				}
				// Out-of-stock rows always show the stock label and hide any low-stock message set
				// earlier in this bind.
				holder.out_of_stock.setVisibility(View.VISIBLE);
				holder.low_stock_message.setVisibility(View.GONE);

			}

			// The size sheet is offered only while the row has children; its contents are built on
			// each tap from the item's own child list.
			if (cartChildProd.size() > 0) {

				holder.cart_size_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						final Resources res = ((Activity)mContext).getResources();
						DisplayMetrics dm = res.getDisplayMetrics();
						final int padding15dp = res.getDimensionPixelSize(R.dimen.fifteen_dp_fixed);
						final int itemLength = cartItem.getChildProducts().size();
						// Caps the list at three quarters of the screen height less eight 15 dp
						// paddings: with a 2000 px screen and 45 px padding that is 1500 - 360 =
						// 1140 px.
						int maxListHeight = (int) ((float) dm.heightPixels * (float) (0.75)) - (padding15dp * 8);

						final BottomSheetDialog dialogSheet = new BottomSheetDialog((Activity) mContext, R.style.MyBottomSheetDialogTheme);
						dialogSheet.setContentView(R.layout.cart_bottom_size);
						// The sheet opens fully expanded, sized to its content, and cannot be
						// dragged.
						dialogSheet.getBehavior().setDraggable(false);
						dialogSheet.getBehavior().setFitToContents(true);
						dialogSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
						final ScrollView sv = dialogSheet.findViewById(R.id.scroll_view_dialog);
						final LinearLayout commentDialog = dialogSheet.findViewById(R.id.comment_selection);
						View cancel = dialogSheet.findViewById(R.id.cancel);

						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								dialogSheet.dismiss();

							}
						});

						// Clears any rows left in the container before adding the current sizes.
						commentDialog.removeAllViews();

						// Each size row is estimated at four 15 dp paddings; 7 sizes at 45 px
						// padding estimate 1260 px, above 1140, so the scroll view is fixed at
						// 1140 px and scrolls.
						if ((padding15dp * 4) * itemLength > maxListHeight)
							sv.getLayoutParams().height = maxListHeight;

						for (final CartChildProduct childProduct : cartItem.getChildProducts()) {



							View vi = ((Activity)mContext).getLayoutInflater().inflate(R.layout.item_size_bs, null);
							final ImageView si = vi.findViewById(R.id.select_indicator);
							//checking if the new size is the current size
							if(childProduct.getEntity_id().equalsIgnoreCase(cartItem.getProduct_id())){

								// The current size shows a check, is remembered in selectHolder
								// and has no click action.
								si.setBackgroundResource(R.drawable.round_check);
								selectHolder = si;
								vi.setOnClickListener(null);

							} else {

								si.setBackgroundResource(R.drawable.round_outline);

								// Tapping another size moves the check to it, closes the sheet and
								// requests the swap.
								vi.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										final String currentProductId = cartItem.getProduct_id();
										final String newProductId = childProduct.getEntity_id();

										if(selectHolder != null) {
											selectHolder.setBackgroundResource(R.drawable.round_outline);
										}

										si.setBackgroundResource(R.drawable.round_check);

										// The 100 ms delay lets the new check mark be seen before
										// the sheet closes.
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												dialogSheet.dismiss();
											}
										}, 100);

										// The new and old product ids and the displayed quantity
										// go into the cache before cartUpdateProductSize runs,
										// because it reads them back from there; the item id is
										// passed so the new line can replace this row.
										cache.save("CART_ITEM_NEW_PRODUCT_ID",newProductId);
										cache.save("CART_ITEM_OLD_PRODUCT_ID",currentProductId);
										cache.save("CART_ITEM_PRODUCT_QTY",holder.cart_item_qty_selected.getText().toString());
										cartUpdateProductSize(cartItem.getItem_id());
									}
								});
							}

							// A stock value that does not parse is treated as 1, so the size stays
							// selectable.
							int childQty = 1;

							try {
								childQty = Integer.parseInt(childProduct.getQty());
							} catch (Exception e) {

							}

							TextView txt = vi.findViewById(R.id.comment);
							if(childQty > 0){

								vi.findViewById(R.id.oos).setVisibility(View.INVISIBLE);
								vi.findViewById(R.id.similar_button).setVisibility(View.GONE);
								txt.setTextColor( mContext.getResources().getColor(R.color.black));

							} else {

								txt.setTextColor( mContext.getResources().getColor(R.color.graphite));
								vi.findViewById(R.id.oos).setVisibility(View.VISIBLE);

								// Sold-out sizes lose the click listener set above, so they cannot
								// be picked; this must follow that assignment.
								vi.setOnClickListener(null);

								if (ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableVisenze")) {

									vi.findViewById(R.id.similar_button).setVisibility(View.VISIBLE);
									vi.findViewById(R.id.similar_button).setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											dialogSheet.dismiss();

											if (mContext instanceof MainActivity) {

												if (parentData.getVisenzeID() != null	&& !parentData.getVisenzeID().isEmpty()) {
													((MainActivity) mContext).showSimilar(parentData.getVisenzeID(), null);
												} else {
													((MainActivity) mContext).showSimilar(parentData.getEntity_id(), null);
												}

												Bundle bd = new Bundle();
												bd.putString("product_name", parentData.getName());
												bd.putString("product_id", parentData.getAnalyticsProductId());
												ShowpoApplication.mFirebaseAnalytics.logEvent("cart_see_similar", bd);
											}

										}
									});

								}


							}

							// Store "1" or any unlisted store keeps the AU prefix; "2" uses US,
							// "3" EU, "4" NZ and "5" UK.
							String sizeCountryCode = "AU";

							if (!cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {

								if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {

									sizeCountryCode = "US";

								} else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {

									sizeCountryCode = "EU";

								} else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {

									sizeCountryCode = "NZ";

								} else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("5")) {
									sizeCountryCode = "UK";
								}

							}

							String sizeName = childProduct.getName();

							// A size name with brackets is cut to its first word, as in the row's
							// size label.
							if (childProduct.getName().contains("(") || childProduct.getName().contains(")")){

								sizeName = childProduct.getName().split(" ")[0];

							}

							// Only numeric sizes get the country prefix: "8" becomes "AU 8" on
							// store "1", while "S" stays "S".
							if (ResourceHelper.isInteger(sizeName) || ResourceHelper.isFloat(sizeName)) {

								txt.setText(sizeCountryCode + " " + sizeName);

							} else {

								txt.setText(sizeName);

							}


							commentDialog.addView(vi);
						}

						dialogSheet.show();

					}
				});


			}

		} else if (getItemViewType(position) == 1) {

			final ViewHolder2 holder = (ViewHolder2) viewHolder;

			final TextView label = holder.label;

			// A positive countdown time shows the label; otherwise the layout shows only while the
			// cart sale is active.
			if (ShowpoApplication.countdownTime()>0) {

				label.setVisibility(View.VISIBLE);

				if (mCountdownTimer != null) {
					mCountdownTimer.cancel();
					mCountdownTimer = null;
				}

				// The sale text containing _COUNTDOWN_TIMER_ switches the label to a ticking
				// countdown, refreshed every second from the remaining milliseconds and hidden
				// along with the layout when it ends.
				if (ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_")){


					mCountdownTimer = new CountDownTimer(ShowpoApplication.countdownTime(), 1000) {

			            public void onTick(long millisUntilFinished) {

							label.setText(Html.fromHtml(ShowpoApplication.convertMillis(millisUntilFinished), Html.FROM_HTML_MODE_LEGACY));
			            }

			            public void onFinish() {
							holder.layout.setVisibility(View.GONE);
				            label.setVisibility(View.GONE);
			            }
					}.start();

				} else {

					if (ShowpoApplication.getSaleText() !=null && !ShowpoApplication.getSaleText().isEmpty()) {

						Drawable img = null;

						// The landing icon name picks one of three drawables; any other name, or
						// none, leaves the text without an icon.
						String icon = ShowpoApplication.getLandingIcon();


						if (icon != null){

							if (icon.equalsIgnoreCase("noun-bag")){

								img = mContext.getDrawable(R.drawable.noun_bag_3407682);

							} else if (icon.equalsIgnoreCase("tag")){

								img = mContext.getDrawable(R.drawable.tag);

							} else if (icon.equalsIgnoreCase("announcement")) {

								img = mContext.getDrawable(R.drawable.announcement);

							}

						}


						if( img != null) {

							// A leading "i" is added to the text and covered by an ImageSpan over
							// index 0 to 1, so the icon takes that character's place.
							Spannable spanned = new SpannableString(Html.fromHtml("i" + ShowpoApplication.getSaleText(), Html.FROM_HTML_MODE_LEGACY));
							img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
							spanned.setSpan(new ImageSpan(img), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							label.setText(spanned);

						} else {

							SpannableString ss = new SpannableString(Html.fromHtml(ShowpoApplication.getSaleText().trim(), Html.FROM_HTML_MODE_LEGACY));
							label.setText(ss);

						}



					} else {

						((View) label.getParent()).setVisibility(View.GONE);


					}

				}

			} else if (ShowpoApplication.isSaleActive("cart")){

				holder.layout.setVisibility(View.VISIBLE);
				label.setVisibility(View.GONE);

			} else {
				holder.layout.setVisibility(View.GONE);
				label.setVisibility(View.GONE);
			}

			// The banner is clickable only when a landing category or a landing deep link is set.
			boolean filterCategory = !(ShowpoApplication.getLandingCategory() == null || ShowpoApplication.getLandingCategory().isEmpty());
			boolean filterLink = !(ShowpoApplication.getLandingDeeplink() == null || ShowpoApplication.getLandingDeeplink().isEmpty());

			if (!(filterCategory || filterLink)) {


				holder.layout.setOnClickListener(null);

			} else {

				holder.layout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (mContext instanceof MainActivity)
						{


							String category = ShowpoApplication.getLandingCategory();
							String filterLink = null;

							// A deep link ending in /rewards or /rewards.html opens the rewards
							// screen and skips the category navigation.
							if (ShowpoApplication.getLandingDeeplink() != null && !ShowpoApplication.getLandingDeeplink().isEmpty()) {
								//check if rewards
								if (ShowpoApplication.getLandingDeeplink().endsWith("/rewards") || ShowpoApplication.getLandingDeeplink().endsWith("/rewards.html")) {

									ShowpoApplication.getInstance().showMyRewards(((MainActivity) mContext));
									return;
								}

								// The link is percent-encoded except for : / ? & = and comma, so
								// its query structure survives, and is saved for the categories
								// screen to read.
								filterLink = Uri.encode(ShowpoApplication.getLandingDeeplink(), ":/?&=,");
								cache.save("FILTER_LINK", filterLink);
							}

							// Call CategoriesFragment & set tab categories tab selected
							((MainActivity)mContext).callCategoriesFragment();

							// Size, colour and category-path filters are reset so the landing
							// category and title alone drive the shop screen.
							cache.save("TAB_SELECTED", "TAB_CATEGORIES");
							cache.save("FILTER_CATEGORY_SELECTED", category);
							cache.save("FILTER_SIZE_SELECTED", "");
							cache.save("FILTER_COLOUR_SELECTED", "");
							cache.save("CATEGORY_PATH", "");
							cache.save("SELECTED_CATEGORY", ShowpoApplication.getLandingTitle());
							// Call select shop fragment of the bottom nav
							((MainActivity)mContext).selectShopFragment();

						}
					}
				});

			}

		} else if (getItemViewType(position) == 2) {

			final ViewHolder3 holder = (ViewHolder3) viewHolder;

			final TextView label = holder.label;

			final CartListItem cartItem = cartList.get(position);

			// An empty or missing name keeps the label text from the layout or from an earlier
			// bind.
			if (cartItem.getName() != null && !cartItem.getName().isEmpty()) {

				label.setText(cartItem.getName());

			}

		}
	}

	@Override
	public int getItemCount()
	{
		return cartList.size();
	}

	@Override
	public long getItemId(int position)
	{
		// Ids equal positions, so they shift whenever rows are inserted or removed.
		return position;
	}

	/**
	 * Marks the first non-placeholder row of each dispatch country, AU, US and Digital, as a
	 * header so onBindViewHolder shows its parcel label; it does not clear flags set by earlier
	 * calls.
	 */
	private void setHeaders(){

		for (CartListItem cartItem : cartList){

			if (!cartItem.getItem_id().startsWith("placeholder")){

				if ("AU".equalsIgnoreCase(cartItem.getWarehouseDispatchCountry())){

					cartItem.setHeader(true);
					break;

				}

			}

		}

		for (CartListItem cartItem : cartList){

			if (!cartItem.getItem_id().startsWith("placeholder")){

				if ("US".equalsIgnoreCase(cartItem.getWarehouseDispatchCountry())){

					cartItem.setHeader(true);
					break;

				}
			}

		}

		for (CartListItem cartItem : cartList){

			if (!cartItem.getItem_id().startsWith("placeholder")){

				if ("Digital".equalsIgnoreCase(cartItem.getWarehouseDispatchCountry())){

					cartItem.setHeader(true);
					break;
				}
			}
		}
	}

	/**
	 * Update cart ArrayList by setting the component same as old id
	 *
	 */

	public void add(CartListItem cartItem)
	{
		// An existing row is replaced when its id equals the new item's id or the new item's
		// previous id, which lets a size swap take over the old row.
		int i = 0;
		for(; i < cartList.size(); i++){

			if (cartList.get(i).getItem_id().equals(cartItem.getItem_id()) || cartList.get(i).getItem_id().equals(cartItem.getPrev_item_id())) {
				cartList.set(i, cartItem);
				Log.d(TAG, "update list :" + i);


				break;
			}
		}

		// The free-shipping row goes first, or second when the first row's id is placeholder; this
		// insert grows the list, so the size check below fails and the row is not inserted twice.
		if(cartItem.getItem_id().startsWith("placeholder_2")) {

			if (!cartList.isEmpty()){

				if (cartList.get(0) != null && cartList.get(0).getItem_id().equalsIgnoreCase("placeholder")) {

					mThreshold = cartItem;
					cartList.add(1, cartItem);

				}else {

					mThreshold = cartItem;
					cartList.add(0, cartItem);

				}

			}else {

				mThreshold = cartItem;
				cartList.add(0, cartItem);
			}

		}

		// i equals the size only when no row matched, so the item is new and is placed by dispatch
		// country; a country outside the cases below leaves the list unchanged.
		if (i == cartList.size()){

			// On store "2", US items and items without a country go to the top, AU items just
			// before the Digital rows, and Digital items to the end.
			if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {

				if (cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("AU")) {

					cartList.add(cartList.size() - digitalProductCount, cartItem);

				} else if (cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("Digital")) {

					cartList.add(cartItem);

				} else if (cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("US")) {

					cartList.add(0, cartItem);

				} else if (cartItem.getWarehouseDispatchCountry() == null || cartItem.getWarehouseDispatchCountry().isEmpty()) {

					cartList.add(0, cartItem);

				}

			} else {

				// Every other store mirrors this: AU items and items without a country at the top,
				// US items before the Digital rows, Digital at the end.
				if (cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("US")) {

					cartList.add(cartList.size() - digitalProductCount, cartItem);

				} else if (cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("Digital")) {

					cartList.add(cartItem);

				} else if (cartItem.getWarehouseDispatchCountry().equalsIgnoreCase("AU")) {

					cartList.add(0, cartItem);

				} else if (cartItem.getWarehouseDispatchCountry() == null || cartItem.getWarehouseDispatchCountry().isEmpty()) {

					cartList.add(0, cartItem);

				}

			}

		}

		Log.d(TAG, "add >> " + cartList.size());

	}

	public boolean isVirtual() {
		return virtual;
	}

	public void setVirtual(boolean virtual) {
		this.virtual = virtual;
	}

	public boolean hasOutOfStock(){return outOfStock;}


	/**
	 * Recomputes splitShipping and outOfStock from the held list, then reapplies headers. Digital
	 * and placeholder rows do not count towards shipping: rows AU, US give country "AU", then 2;
	 * rows US, US give -1; rows US, AU give -1, then 2.
	 */
	public void checkSplitShipping(){

		/**
		 *         -1  - Only US products
		 *          0  - Normal shipping
		 *          2  - Split shipping
		 */

		splitShipping = 0;
		outOfStock = false;

		String country = "";

		for (CartListItem item: cartList){

			if (!item.getItem_id().startsWith("placeholder")) {

				//Check if split shipping
				if (!item.getWarehouseDispatchCountry().equalsIgnoreCase("Digital")) {

					if (country.isEmpty()){

						country = item.getWarehouseDispatchCountry();

						if (splitShipping == 0 && item.getWarehouseDispatchCountry().equalsIgnoreCase("US")){

							splitShipping = -1;

						}

					}

					if (!country.equalsIgnoreCase(item.getWarehouseDispatchCountry())){

						splitShipping = 2;

					}

				}

			}


			// Stock is checked until the first sold-out item: a simple product with parent stock 0
			// or less, or a chosen child with stock 0 or less, or an item already flagged.
			if (!outOfStock){

				//Check OOS
				ArrayList<CartChildProduct> cartChildProducts = new ArrayList<>();
				outOfStock = item.isOutOfStock();

				if (!item.getItem_id().startsWith("placeholder")) {
					cartChildProducts = item.getChildProducts();


					if (item.getProduct_type().equalsIgnoreCase("simple")) {

						if (Integer.parseInt(item.getParentData().getQty()) <= 0) {

							outOfStock = true;
						}

					} else {

						for (int j = 0; j < cartChildProducts.size(); j++) {

							CartChildProduct childProduct = cartChildProducts.get(j);

							if (childProduct.getEntity_id().equalsIgnoreCase(item.getProduct_id())) {
								if (Integer.parseInt(childProduct.getQty()) <= 0) {

									outOfStock = true;

								}
							}

						}

					}


				}

			}



		}

		setHeaders();


	}

	/**
	 * Same pass over the list passed in, used for server responses; setHeaders still walks the
	 * held list.
	 */
	public void checkSplitShipping(ArrayList<CartListItem> cartList){

		/**
		 *         -1  - Only US products
		 *          0  - Normal shipping
		 *          2  - Split shipping
		 */

		splitShipping = 0;
		outOfStock = false;

		String country = "";

		for (CartListItem item: cartList){

			if (!item.getItem_id().startsWith("placeholder")) {

				//Check if split shipping
				if (!item.getWarehouseDispatchCountry().equalsIgnoreCase("Digital")) {

					if (country.isEmpty()){

						country = item.getWarehouseDispatchCountry();

						if (splitShipping == 0 && item.getWarehouseDispatchCountry().equalsIgnoreCase("US")){

							splitShipping = -1;

						}

					}

					if (!country.equalsIgnoreCase(item.getWarehouseDispatchCountry())){

						splitShipping = 2;

					}

				}

			}


			if (!outOfStock){

				//Check OOS
				ArrayList<CartChildProduct> cartChildProducts = new ArrayList<>();
				outOfStock = item.isOutOfStock();

				if (!item.getItem_id().startsWith("placeholder")) {
					cartChildProducts = item.getChildProducts();


					if (item.getProduct_type().equalsIgnoreCase("simple")) {

						if (Integer.parseInt(item.getParentData().getQty()) <= 0) {

							outOfStock = true;
						}

					} else {

						for (int j = 0; j < cartChildProducts.size(); j++) {

							CartChildProduct childProduct = cartChildProducts.get(j);

							if (childProduct.getEntity_id().equalsIgnoreCase(item.getProduct_id())) {
								if (Integer.parseInt(childProduct.getQty()) <= 0) {

									outOfStock = true;

								}
							}

						}

					}


				}

			}



		}

		setHeaders();


	}

	/**
	 * Recounts splitShipping, outOfStock and digitalProductCount while passing each item to add,
	 * which replaces matching rows or places new ones; headers are set once at the end. Stock is
	 * tested only for non-Digital, non-placeholder items.
	 */
	public void addAll(ArrayList<CartListItem> cartList){



		splitShipping = 0;
		outOfStock = false;
		digitalProductCount = 0;

		String country = "";

		for (CartListItem item: cartList){

			if (!item.getItem_id().startsWith("placeholder")) {

				//Check if split shipping
				if (!item.getWarehouseDispatchCountry().equalsIgnoreCase("Digital")) {

					if (country.isEmpty()){

						country = item.getWarehouseDispatchCountry();

						if (splitShipping == 0 && item.getWarehouseDispatchCountry().equalsIgnoreCase("US")){

							splitShipping = -1;

						}

					}

					if (!country.equalsIgnoreCase(item.getWarehouseDispatchCountry())){

						splitShipping = 2;

					}


					if (!outOfStock){

						//Check OOS
						ArrayList<CartChildProduct> cartChildProducts = new ArrayList<>();
						outOfStock = item.isOutOfStock();

						if (!item.getItem_id().startsWith("placeholder")) {
							cartChildProducts = item.getChildProducts();


							if (item.getProduct_type().equalsIgnoreCase("simple")) {

								if (Integer.parseInt(item.getParentData().getQty()) <= 0) {

									outOfStock = true;
								}

							} else {

								for (int j = 0; j < cartChildProducts.size(); j++) {

									CartChildProduct childProduct = cartChildProducts.get(j);

									if (childProduct.getEntity_id().equalsIgnoreCase(item.getProduct_id())) {
										if (Integer.parseInt(childProduct.getQty()) <= 0) {

											outOfStock = true;

										}
									}

								}

							}


						}

					}

				} else if (item.getWarehouseDispatchCountry().equalsIgnoreCase("Digital")){

					// Digital items are counted so add can keep them at the end of the list.
					digitalProductCount++;

				}

			} add(item);

		}

		setHeaders();


	}

	public int splitShipping(){

		return splitShipping;
	}

	/**
	 * Removes a row only when the position is in range; the shipping and stock flags and headers
	 * are then recomputed and the whole list redrawn.
	 */
	public void removeAt(int position)
	{
		if (cartList.size() > position)
		{
			cartList.remove(position);
			notifyItemRemoved(position);
			notifyItemRangeChanged(position, cartList.size());
		}

		checkSplitShipping();
		notifyDataSetChanged();

	}

	public void removeAll()
	{
		cartList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Sends the quantity saved under CART_ITEM_PRODUCT_QTY for the product under
	 * CART_ITEM_PRODUCT_ID, so callers must save both keys first. A progress dialog is shown until
	 * the response or failure handler dismisses it.
	 */
	public void cartUpdateProductQty()
	{
		HashMap<String, String> prod = new HashMap();
		prod.put("product_id", cache.getString("CART_ITEM_PRODUCT_ID"));
		prod.put("qty", cache.getString("CART_ITEM_PRODUCT_QTY"));

		HashMap<String, Object> map = new HashMap();
		map.put("store_id", cache.getString("WEBSITE_ID"));
		map.put("token", cache.getString("API_TOKEN"));
		map.put("product",prod);
		map.put("show_oos","true");


		ProgressDialogUtils.showpoDialog(mContext);

		// Log the request without the API token
		HashMap<String, Object> logParams = new HashMap<>(map);
		logParams.remove("token");
		Log.d(TAG, "cartUpdateProductQty params >> " + logParams);
		Call<CartProduct> call = ApiClient.getClient(mContext, "").create(ProductsApi.class).updateQty(map);
		call.enqueue(new Callback<CartProduct>()
		{
			@Override
			public void onResponse(Call<CartProduct> call, Response<CartProduct> response)
			{
				try {

					// Gson wraps the trimmed status in quotes and the regex strips them: success
					// becomes "\"success\"" and then success again.
					String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
					String msg = "";
					String title = "";

					// An error status shows the server message, titled from the error map's title
					// when present, as an alert for an Activity context and as a toast otherwise.
					if (status.equals("error"))
					{
						ProgressDialogUtils.dismissShowpoDialog();
						if (mContext instanceof Activity) {
							if (response.body().getMessages() != null) {
								msg = response.body().getMessages();
								if (response.body().getError() != null &&
										response.body().getError().containsKey("title")) {
									title = (String) response.body().getError().get("title");
								}
							}

							ShowpoApplication.getInstance().createAlertDialog(title, msg, ((Activity) mContext));

						} else {

							Toast.makeText(mContext, response.body().getMessages(), Toast.LENGTH_SHORT).show();
						}

					}
					else if (status.equals("success"))
					{

						Log.d(TAG, "UPDATE PRODUCT QTY |SUCCESS| >> MESSAGE " + new Gson().toJson(response.message()));
						Log.d(TAG, "UPDATE PRODUCT QTY |SUCCESS| >> STATUS " + new Gson().toJson(response.body().getStatus()));
						Log.d(TAG, "UPDATE PRODUCT QTY |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
						String jsonStr = new Gson().toJson(response.body());
						Log.d(TAG, "jsonStr >> " + jsonStr);
						Log.d(TAG, "UPDATE PRODUCT QTY |SUCCESS| >> success " + status);
						Log.d(TAG, "UPDATE PRODUCT QTY |SUCCESS| >> success condition " + status.equals("success"));

						ArrayList<CartListData> cartLocalList = response.body().getData();

						int newQty = 0;
						for (int i = 0; i < cartLocalList.size(); i++) {

							cartData = cartLocalList.get(i);

							virtual = cartData.isVirtual();

							// The old free-shipping row is removed before a new one is computed
							// from the parcel total, so the message reflects the updated bag.
							if (mThreshold != null){

								cartList.remove(mThreshold);

							}

							final String freeShippingMessage = ResourceHelper.freeShippingMessage(mContext, cartData.getParcelTotal(), StringHelper.getCurrencySign(cartData.getQuote_currency_code()));

							if (freeShippingMessage != null && !freeShippingMessage.isEmpty()) {

								final CartListItem cartItem = new CartListItem();

								cartItem.setItem_id("placeholder_2");
								cartItem.setName(freeShippingMessage);

								add(cartItem);
							}

							// The server sends the count as a decimal string: "3.0" becomes 3,
							// later saved for the cart badge.
							newQty = (int) Double.parseDouble(cartData.getItems_qty());

							ArrayList<CartListItem> newCartList = cartData.getItems();

							// Shipping and stock flags come from the response's items, and the
							// fragment's companion receives the new items, min-spend banner data
							// and totals.
							checkSplitShipping(cartData.getItems());

							CartMainFragmentKotlin.Companion.updateMinSpendBanner(cartData);
							CartMainFragmentKotlin.Companion.updateRecycleview(newCartList);


							cache.save("CART_LIST_ITEM_COUNT", cartData.getItems_qty());
							cache.save("CART_TOTAL_PRICE", String.valueOf(cartData.getProductTotal()));
							if (cartData.getDuties() != null && !cartData.getDuties().isEmpty()){
								cache.save("DUTIES", String.valueOf(cartData.getDuties()));
							}else {
								cache.save("DUTIES", "0.0");
							}


							cache.save("CART_QUOTE_CURRENCY_CODE", StringHelper.getCurrency(cartData.getQuote_currency_code()));
							cache.save("CART_QUOTE_CURRENCY_ANALYTICS", cartData.getQuote_currency_code());
							cache.save("CART_GRAND_TOTAL_PRICE", String.valueOf(cartData.getGrand_total()));

							CartMainFragmentKotlin.Companion.grandTotalPriceDisplay(cartData);

							notifyDataSetChanged();

						}










						// The badge count is saved before MainActivity refreshes the badge, which
						// relies on this order.
						cache.save("CART_ITEM_COUNT", String.valueOf(newQty));

						MainActivity.setupCartBadge();


						cache.save("SHOW_BAG_POP_UP", true);

						ProgressDialogUtils.dismissShowpoDialog();


					}
				} catch (Exception e) {
					// Exceptions in the response handler are logged and reported.
					Log.e("Exception1", e.toString());
					ProgressDialogUtils.dismissShowpoDialog();
					Toast.makeText(mContext, "Failed updating item qty!", Toast.LENGTH_SHORT).show();

				}
			}

			@Override
			public void onFailure(Call<CartProduct> call, Throwable t)
			{
                Log.d(TAG, "|FAILED| >> " + t.toString());
				// A network failure dismisses the progress dialog and shows a generic
				// technical-error alert, or a toast when the context is not an Activity.
				ProgressDialogUtils.dismissShowpoDialog();
				if (mContext instanceof Activity) {

					ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", ((Activity) mContext));

				} else {

					Toast.makeText(mContext, "Failed updating item qty!", Toast.LENGTH_SHORT).show();

				}

			}
		});
	}


	/**
	 * Swaps a cart line to another size using the new id, old id and quantity saved in the cache;
	 * prevItemID is the line being replaced.
	 */
	public void cartUpdateProductSize(final String prevItemID)
	{


		final String newProductId = cache.getString("CART_ITEM_NEW_PRODUCT_ID");

		HashMap<String, String> prod = new HashMap();
		prod.put("qty", cache.getString("CART_ITEM_PRODUCT_QTY"));
		prod.put("new_product_id", cache.getString("CART_ITEM_NEW_PRODUCT_ID"));
		prod.put("old_product_id", cache.getString("CART_ITEM_OLD_PRODUCT_ID"));

		HashMap<String, Object> map = new HashMap();
		map.put("store_id", cache.getString("WEBSITE_ID"));
		map.put("token", cache.getString("API_TOKEN"));
		map.put("product",prod);
		map.put("show_oos","true");

		ProgressDialogUtils.showpoDialog(mContext);

		// Log the request without the API token
		HashMap<String, Object> logParams = new HashMap<>(map);
		logParams.remove("token");
		Log.d(TAG, "cartUpdateProductSize params >> " + logParams);
		Call<CartProduct> call = ApiClient.getClient(mContext, "").create(ProductsApi.class).updateProduct(map);
		call.enqueue(new Callback<CartProduct>()
		{
			@Override
			public void onResponse(Call<CartProduct> call, Response<CartProduct> response)
			{
				try
				{
					Log.d(TAG, "UPDATE PRODUCT SIZE |SUCCESS| >> MESSAGE " + new Gson().toJson(response.message()));
					Log.d(TAG, "UPDATE PRODUCT SIZE |SUCCESS| >> STATUS " + new Gson().toJson(response.body().getStatus()));
					Log.d(TAG, "UPDATE PRODUCT SIZE |SUCCESS| >> MESSAGE " + new Gson().toJson(response.body().getMessages()));
					String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
					String jsonStr = new Gson().toJson(response.body());
					Log.d(TAG, "jsonStr >> " + jsonStr);
					Log.d(TAG, "UPDATE PRODUCT SIZE |SUCCESS| >> success " + status);
					Log.d(TAG, "UPDATE PRODUCT SIZE |SUCCESS| >> success condition " + status.equals("success"));


					String msg = "";
                    String title = "";

					if (status.equals("error"))
					{
						ProgressDialogUtils.dismissShowpoDialog();
						if (mContext instanceof Activity) {
							if (response.body().getMessages() != null) {
								msg = response.body().getMessages();
								if (response.body().getError() != null &&
										response.body().getError().containsKey("title")) {
									title = (String) response.body().getError().get("title");
								}
							}

							ShowpoApplication.getInstance().createAlertDialog(title, msg, ((Activity) mContext));

						} else {

							Toast.makeText(mContext, new Gson().toJson(response.body().getMessages()), Toast.LENGTH_SHORT).show();

						}

					}
					else if (status.equals("success"))
					{

						ArrayList<CartListData> cartLocalList = response.body().getData();

						int newQty = 0;
						for (int i = 0; i < cartLocalList.size(); i++) {

							cartData = cartLocalList.get(i);

							virtual = cartData.isVirtual();

							if (mThreshold != null){

								cartList.remove(mThreshold);

							}

							final String freeShippingMessage = ResourceHelper.freeShippingMessage(mContext, cartData.getParcelTotal(), StringHelper.getCurrencySign(cartData.getQuote_currency_code()));

							if (freeShippingMessage != null && !freeShippingMessage.isEmpty()) {

								final CartListItem cartItem = new CartListItem();

								cartItem.setItem_id("placeholder_2");
								cartItem.setName(freeShippingMessage);

								add(cartItem);
							}

							newQty = (int) Double.parseDouble(cartData.getItems_qty());

							ArrayList<CartListItem> newCartList = cartData.getItems();

							// The line holding the new size gets the replaced line's id as its
							// previous id, so add can find and overwrite the old row instead of
							// appending a new one.
							for (CartListItem item : newCartList){

								if (item.getProduct_id().equalsIgnoreCase(newProductId)){

									item.setPrev_item_id(prevItemID);

								}

							}

							// The rest mirrors the quantity update: flags, fragment refresh,
							// cached totals, badge count and pop-up flag.
							checkSplitShipping(cartData.getItems());
							CartMainFragmentKotlin.Companion.updateMinSpendBanner(cartData);
							CartMainFragmentKotlin.Companion.updateRecycleview(newCartList);

							cache.save("CART_LIST_ITEM_COUNT", cartData.getItems_qty());
							cache.save("CART_TOTAL_PRICE", String.valueOf(cartData.getProductTotal()));
							if (cartData.getDuties() != null && !cartData.getDuties().isEmpty()){
								cache.save("DUTIES", String.valueOf(cartData.getDuties()));
							}else {
								cache.save("DUTIES", "0.0");
							}

							cache.save("CART_QUOTE_CURRENCY_CODE", StringHelper.getCurrency(cartData.getQuote_currency_code()));
							cache.save("CART_QUOTE_CURRENCY_ANALYTICS", cartData.getQuote_currency_code());
							cache.save("CART_GRAND_TOTAL_PRICE", String.valueOf(cartData.getGrand_total()));

						CartMainFragmentKotlin.Companion.grandTotalPriceDisplay(cartData);


							notifyDataSetChanged();

						}

						cache.save("CART_ITEM_COUNT", String.valueOf(newQty));

						MainActivity.setupCartBadge();

						cache.save("SHOW_BAG_POP_UP", true);

						ProgressDialogUtils.dismissShowpoDialog();


					}
				} catch (Exception e) {
					Log.e("Exception", e.toString());
					ProgressDialogUtils.dismissShowpoDialog();
					Toast.makeText(mContext, "Failed updating item qty!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<CartProduct> call, Throwable t)
			{
                Log.d(TAG, "|FAILED| >> " + t.toString());
				ProgressDialogUtils.dismissShowpoDialog();
				if (mContext instanceof Activity) {

					ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", ((Activity) mContext));

				} else {

					Toast.makeText(mContext, "Failed updating item qty!", Toast.LENGTH_SHORT).show();

				}

			}
		});
	}

	/**
	 * True when every row that has parent data is a gift card; rows without parent data are
	 * skipped, and an empty list returns true.
	 */
	public boolean isGiftCardOnly() {

		for (CartListItem item : cartList){

			if (item.getParentData() != null) {

				if (!item.getParentData().isGiftCard()){

					return false;

				}

			}

		}

		return true;

	}

	@Override
	public int getItemViewType(int position) {
		// Only the free-shipping row, id placeholder_2, gets its own type; every other row is a
		// product row.
		if (cartList.get(position).getItem_id().equalsIgnoreCase("placeholder_2")) {
			//this is the free shipping message row
			return 2;
		} else {

			return 0;

		}

	}

	/**
	 * Looks up the product by entity id, adds it to the favourites list and only then removes the
	 * line from the cart; a failed lookup leaves the cart unchanged.
	 */
	private void cartMoveToWishlist(final CartListItem cartItem, final float specialPrice, final String currency, final int position){

		HashMap<String, String> map = new HashMap<>();
		if (cartItem.getParentData() != null) {
			map.put("product_entity_id", cartItem.getParentData().getEntity_id());
		}
		map.put("store_id", cache.getString("WEBSITE_ID"));
		map.put("token", cache.getString("API_TOKEN"));

		Call<GeneralResponse> productsResponseCall = ApiClient.getClient(mContext, "").create(ProductsApi.class).getProduct(map);
		productsResponseCall.enqueue(new Callback<GeneralResponse>() {
			@Override
			public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {

				if (response.isSuccessful() && response.body() != null) {
					Object respBody = response.body().getData();
					String jsonString = "";
					if(respBody != null) {
						jsonString = new Gson().toJson(respBody);
					}
					// Only a JSON object is parsed as product details; other payloads such as an
					// array or an empty string skip both the favourite and the removal.
					if(jsonString.startsWith("{")) {
						ProductDetailsData productDetailsData = new Gson().fromJson(jsonString, ProductDetailsData.class);
						ResourceHelper.addToFavoriteList(productDetailsData.convertToProductListData(), mContext, false, false, null);
						cartRemoveItemById(cartItem.getItem_id(), cartItem.getName(), specialPrice, currency, position, cartItem.getParentData().getAnalyticsProductId());
					}
				}
			}

			@Override
			public void onFailure(Call<GeneralResponse> call, Throwable t) {


			}
		});
	}

	/**
	 * Removes the line on the server and, on an HTTP success, from the list at the given position,
	 * then refreshes totals from the returned cart. The name, unit price, currency and analytics
	 * id are used only for the remove_from_cart event.
	 */
	private void cartRemoveItemById(final String item_id, final String itemName, final float specialPrice, final String currency, final int position, final String analyticsID)
	{



		HashMap<String, Object> map = new HashMap<>();
		map.put("store_id", cache.getString("WEBSITE_ID"));
		map.put("token", cache.getString("API_TOKEN"));
		map.put("item_id", item_id);
		ProgressDialogUtils.showpoDialog(mContext);
		Call<CartProduct> call = ApiClient.getClient(mContext, "").create(ProductsApi.class).removeItem(map);
		call.enqueue(new Callback<CartProduct>()
		{
			@Override
			public void onResponse(Call<CartProduct> call, Response<CartProduct> response)
			{
				if (response.isSuccessful())
				{
					// The row is removed locally as soon as the HTTP call succeeds, before the
					// body's status is checked.
					removeAt(position);

					notifyDataSetChanged();
					String status = response.body() == null ? "" : new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
					String msg = "";
					String title = "";
					if (response.body() != null && response.body().getData() != null) {
						ArrayList<CartListData> cartLocalList = response.body().getData();

						int newQty = 0;
						for (int i = 0; i < cartLocalList.size(); i++) {

							cartData = cartLocalList.get(i);
							virtual = cartData.isVirtual();
							newQty = (int) Double.parseDouble(cartData.getItems_qty());
							ArrayList<CartListItem> newCartList = cartData.getItems();
							if (newCartList != null) {

								CartMainFragmentKotlin.Companion.updateRecycleview(newCartList);

							}
							CartMainFragmentKotlin.Companion.updateMinSpendBanner(cartData);

							cache.save("CART_LIST_ITEM_COUNT", cartData.getItems_qty());
							cache.save("CART_TOTAL_PRICE", String.valueOf(cartData.getProductTotal()));
							if (cartData.getDuties() != null && !cartData.getDuties().isEmpty()){
								cache.save("DUTIES", String.valueOf(cartData.getDuties()));
							}else {
								cache.save("DUTIES", "0.0");
							}
							cache.save("CART_QUOTE_CURRENCY_CODE", StringHelper.getCurrency(cartData.getQuote_currency_code()));
							cache.save("CART_QUOTE_CURRENCY_ANALYTICS", cartData.getQuote_currency_code());
							cache.save("CART_GRAND_TOTAL_PRICE", String.valueOf(cartData.getGrand_total()));

							Log.d(TAG, "getItems_count() >> "+ cartData.getItems_count());
							CartMainFragmentKotlin.Companion.grandTotalPriceDisplay(cartData);


						}

						// A returned count of 0 tells the fragment to show its empty-bag view.
						if (newQty == 0){

							CartMainFragmentKotlin.Companion.showBlankContainer();

						}


						// The free-shipping row is rebuilt from the last returned cart, as in the
						// update methods.
						if (mThreshold != null) {

							cartList.remove(mThreshold);

						}

						final String freeShippingMessage = ResourceHelper.freeShippingMessage(mContext, cartData.getParcelTotal(), StringHelper.getCurrencySign(cartData.getQuote_currency_code()));

						if (freeShippingMessage != null && !freeShippingMessage.isEmpty()) {

							final CartListItem cartItem = new CartListItem();

							cartItem.setItem_id("placeholder_2");
							cartItem.setName(freeShippingMessage);

							add(cartItem);
						}


						cache.save("CART_ITEM_COUNT", String.valueOf(newQty));


						MainActivity.setupCartBadge();

						// The body's status picks the outcome: error shows the server message,
						// success sets the bag pop-up flag and logs the removal event.
						if (status.equals("error")) {
							ProgressDialogUtils.dismissShowpoDialog();


							if (mContext instanceof Activity) {
								if (response.body().getMessages() != null) {
									msg = response.body().getMessages();
									if (response.body().getError() != null &&
											response.body().getError().containsKey("title")) {
										title = (String) response.body().getError().get("title");
									}
								}

								ShowpoApplication.getInstance().createAlertDialog(title, msg, ((Activity) mContext));

							} else {

								Toast.makeText(mContext, new Gson().toJson(response.body().getMessages()), Toast.LENGTH_SHORT).show();
							}
						} else if (status.equals("success")) {

							cache.save("SHOW_BAG_POP_UP", true);

							// Analytics for cart removal
							HashMap<String, Object> cartRemovalItem = new HashMap<>();
							cartRemovalItem.put("Product Name", itemName);
							cartRemovalItem.put("Product ID", item_id);
							cartRemovalItem.put("Amount", specialPrice);

							Bundle bd = new Bundle();
							bd.putString("item_name", itemName);
							bd.putString("item_id", analyticsID);
							bd.putDouble("price", Double.valueOf(specialPrice));
							// An empty currency, as passed when the item had no parent data, falls
							// back to the cart's quote currency.
							if (currency.isEmpty()) {
								bd.putString("currency", cartData.getQuote_currency_code());
							} else {
								bd.putString("currency", currency);
							}
							ShowpoApplication.mFirebaseAnalytics.logEvent("remove_from_cart", bd);

							ProgressDialogUtils.dismissShowpoDialog();

						}

					} else {
						// A successful HTTP response without a body or cart data is reported as a
						// technical error.
						ProgressDialogUtils.dismissShowpoDialog();
						if (mContext instanceof Activity) {

							ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", ((Activity) mContext));

						} else {

							Toast.makeText(mContext, "Failed removing item to cart!", Toast.LENGTH_SHORT).show();

						}
					}
				}else {

					// A non-2xx response dismisses the progress dialog and reports a technical
					// error without touching the list.
					ProgressDialogUtils.dismissShowpoDialog();
					if (mContext instanceof Activity) {

						ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", ((Activity) mContext));

					} else {

						Toast.makeText(mContext, "Failed removing item to cart!", Toast.LENGTH_SHORT).show();

					}

				}

			}

			@Override
			public void onFailure(Call<CartProduct> call, Throwable t)
			{
                Log.d(TAG, "|FAILED| >> " + t.toString());
				ProgressDialogUtils.dismissShowpoDialog();
				if (mContext instanceof Activity) {

					ShowpoApplication.getInstance().createAlertDialog("Technical Error", "", ((Activity) mContext));

				} else {

					Toast.makeText(mContext, "Failed removing item to cart!", Toast.LENGTH_SHORT).show();

				}

			}
		});
	}
}
