/*
 * Shows a customer's returns on a two-tab screen. Tab 0 lists return requests in a RecyclerView
 * fed by ReturnHistoryViewModel, and tab 1 shows the details of one return. onCreate wires data
 * binding, the list, the tabs and the bottom navigation, registers LiveData observers, then asks
 * the view model for page 1 of the history. All results come back through those observers rather
 * than as return values. Tapping a row routes to onItemClick, which asks for either the return's
 * details (the details observer fills tab 1 and switches to it) or its label (the label observer
 * writes a PDF and opens a viewer). When the history is empty, a cached recommendation list is
 * drawn and view, click and scroll events are posted back to the recommender API.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TabHost
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.like.LikeButton
import com.like.OnLikeListener
import com.elvetia.showpo.BuildConfig
import com.elvetia.showpo.Cache
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.MainActivity
import com.elvetia.showpo.activity.ProductDetailActivity2
import com.elvetia.showpo.activity.TrackingActivity
import com.elvetia.showpo.api.ApiClient
import com.elvetia.showpo.api.EinsteinRecommenderApi
import com.elvetia.showpo.databinding.ActivityReturnHistoryBinding
import com.elvetia.showpo.model.DeeplinkResponse
import com.elvetia.showpo.model.EinsteinRecommendation
import com.elvetia.showpo.model.EinsteinResponse
import com.elvetia.showpo.model.ProductListData
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener2
import com.elvetia.showpo.utils.ProgressDialogUtils
import com.elvetia.showpo.utils.ResourceHelper
import com.elvetia.showpo.utils.StringHelper
import com.squareup.picasso.Picasso

import dagger.android.support.DaggerAppCompatActivity

import java.io.File
import java.io.FileOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as the single click listener for the toolbar back button, the bottom tabs and the
 * empty-state button, and as the adapter's item listener, so every tap on this screen ends up in
 * onClick or onItemClick.
 */
class ReturnHistoryActivity : DaggerAppCompatActivity(), View.OnClickListener, ReturnHistoryAdapter.OnItemClickListener {

    /**
     * Assigned in onCreate. The observers and click handlers read it, so they must only run after
     * onCreate has set it.
     */
    private lateinit var binding: ActivityReturnHistoryBinding
    /**
     * Tab 0 holds the history list and tab 1 holds the return details. It is set in setupTabHost,
     * and later code dereferences it with !!, so setupTabHost must run before any observer or back
     * handling.
     */
    var tabHost: TabHost? = null
    var resultLauncher: ActivityResultLauncher<Intent>? = null
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The delegate is lazy, so the injected factory is read only on first access. That access
     * happens in onCreate after super.onCreate has performed the Dagger injection.
     */
    val viewModel: ReturnHistoryViewModel by viewModels { viewModelFactory }
    /**
     * Obtained at construction. Network calls and price labels read the API_TOKEN and WEBSITE_ID
     * strings from it on every use instead of keeping copies.
     */
    val cache = Cache.getInstance(this)
    private var mEmarsysScroller: HorizontalScrollView? = null
    /**
     * Its onLoadMore is empty, so scrolling to the end of the list never requests pages beyond the
     * first.
     */
    private lateinit var endlessRecyclerOnScrollListener: EndlessRecyclerOnScrollListener2
    /**
     * Starts true and is cleared after the first recommender scroll event, so that event is logged
     * at most once per activity instance.
     */
    private var track = true
    /**
     * Built at construction with an empty list, so the currency symbol for WEBSITE_ID is read once
     * and fixed for this activity's lifetime. Passing this makes onItemClick receive row taps.
     */
    private val mReturnAdapter = ReturnHistoryAdapter(arrayListOf<ReturnHistoryData>(), StringHelper.getCurrency(cache.getString("WEBSITE_ID")), this)
    /**
     * Holds the name of the page currently shown, and stays empty until the first tab change. The
     * tab listener and onDestroy use it to log time spent on the page being left.
     */
    private var pageName = ""
    /**
     * Shown and dismissed by the dataLoading observer, and dismissed again in onDestroy so it does
     * not outlive the activity.
     */
    val pDialog = ProgressDialogUtils(this)

    /**
     * The order matters here: the tabs exist before the observers that switch tabs, and the
     * observers are attached before the first request is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_return_history)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_return_history)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        val layoutManager = LinearLayoutManager(this)
        // Created with the same layout manager the RecyclerView uses, so its scroll position
        // checks see the list's real positions.
        endlessRecyclerOnScrollListener = object : EndlessRecyclerOnScrollListener2(layoutManager, this@ReturnHistoryActivity) {
            override fun onLoadMore() {
            }
        }
        mReturnAdapter.setContext(this)
        binding.myReturnHistory.returnHistoryRecyclerView.layoutManager = layoutManager
        // Tells the RecyclerView that item changes do not resize it, so updates do not trigger a
        // full relayout of the list.
        binding.myReturnHistory.returnHistoryRecyclerView.setHasFixedSize(true)
        binding.myReturnHistory.returnHistoryRecyclerView.adapter = mReturnAdapter
        binding.myReturnHistory.returnHistoryRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener)

        binding.backToolbar.setOnClickListener(this)
        // Must come before observeViewData, because the details observer and the back handlers use
        // tabHost with !!.
        setupTabHost()
        setupBottomTabs()

        observeViewData()
        // Requests only page 1. The result reaches the return_history observer, which fills the
        // adapter or shows the empty state.
        viewModel.getReturnHistory(cache.getString("API_TOKEN"), cache.getString("WEBSITE_ID"), 1)
    }

    /**
     * Builds the two tabs. The tag strings "Order List" and "Order Details" are what the change
     * listener compares against, while "select" and "form" are only the indicator labels.
     */
    private fun setupTabHost() {
        tabHost = findViewById(R.id.tabHost)
        tabHost!!.setup()
        var spec: TabHost.TabSpec = tabHost!!.newTabSpec("Order List")
        spec.setContent(R.id.tab1)
        spec.setIndicator("select")
        tabHost!!.addTab(spec)
        spec = tabHost!!.newTabSpec("Order Details")
        spec.setContent(R.id.tab2)
        spec.setIndicator("form")
        tabHost!!.addTab(spec)
        // On each change, logs a page_view for the page being left, with its time spent, and then
        // records the new page name. For example, the first switch to details finds pageName
        // empty, logs nothing and sets "My Returns Details"; switching back logs that page and
        // sets "My Returns". The listener is attached after addTab, so building the tabs logs
        // nothing.
        tabHost!!.setOnTabChangedListener { tabId ->
            if (tabId.equals("Order List", ignoreCase = true)) {
                if (pageName.isNotEmpty()) {
                    // The second operand compares two equal literals, so this condition is true
                    // whatever ENABLE_FIREBASE_LOGGING holds.
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                            "release",
                            ignoreCase = true
                        )
                    ) {
                        val bundle = Bundle()
                        bundle.putString("page_name", pageName)
                        bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName))
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
                    }
                }
                pageName = "My Returns"
            }
            else {
                if (pageName.isNotEmpty()) {
                    if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                            "release",
                            ignoreCase = true
                        )
                    ) {
                        val bundle = Bundle()
                        bundle.putString("page_name", pageName)
                        bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName))
                        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle)
                    }
                }
                pageName = "My Returns Details"
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Only replaces the stored intent. Nothing in this class reads getIntent, so a new intent does
     * not refresh the screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Registers four observers tied to this activity's lifecycle: details, loading state, history
     * list and return label. Each reacts to a value the view model posts after a request made
     * elsewhere in this class.
     */
    private fun observeViewData() {
        viewModel.return_details.observe(this, Observer { v ->
            v?.let {
                // A details value without a non-blank request_id is ignored, so the screen and the
                // current tab stay as they were.
                if(v.request_id != null && !v.request_id!!.isBlank())
                {
                    val mScrollParent = binding.myReturnDetails.detailsScrollview
                    val mToolbarText = binding.toolbarText
                    mToolbarText.text = "Return #" + v.return_number
                    val mReturnDetailsLayout = binding.myReturnDetails
                    val mReturnNumber = mReturnDetailsLayout.returnNumber
                    val mReturnStatusData = mReturnDetailsLayout.returnStatusData
                    val mReturnDateRequested = mReturnDetailsLayout.dateRequested
                    val mReturnTotal = mReturnDetailsLayout.returnTotal
                    val mDownloadLabelDetails = mReturnDetailsLayout.downloadLabelDetails
                    val mTrackReturnDetails = mReturnDetailsLayout.trackReturnDetails
                    val mGeneratingLabel = mReturnDetailsLayout.generatingLabel

                    // Three label cases. With tax included, the tax amount is folded into the
                    // grand-total label; with tax excluded, it gets its own row; with no tax, both
                    // are plain. For example, total_tax 3.5 with include_tax and a currency of "$"
                    // renders "TOTAL REFUND (INCL. $3.50 TAX)", with the bracketed part in small
                    // text.
                    if(v.total_tax > 0)
                    {
                        if(v.include_tax)
                        {
                            mReturnDetailsLayout.taxDisplay.visibility = View.GONE
                            mReturnDetailsLayout.detailGrandtotalLabel.text = Html.fromHtml("TOTAL REFUND <small>(INCL. ${StringHelper.getCurrency(cache.getString("WEBSITE_ID"))}${String.format("%.2f", v.total_tax)} TAX) </small>", Html.FROM_HTML_MODE_LEGACY)
                        }
                        else
                        {
                            mReturnDetailsLayout.detailGrandtotalLabel.text = "TOTAL REFUND"
                            mReturnDetailsLayout.taxDisplay.visibility = View.VISIBLE
                            // "%.2f" rounds to two decimals using the default locale, so some
                            // locales print a decimal comma.
                            mReturnDetailsLayout.detailTaxPrice.text = StringHelper.getCurrency(cache.getString("WEBSITE_ID")) + String.format("%.2f", v.total_tax)
                        }
                    }
                    else {
                        mReturnDetailsLayout.detailGrandtotalLabel.text = "TOTAL REFUND"
                        mReturnDetailsLayout.taxDisplay.visibility = View.GONE
                    }
                    // The subtotal row appears only when it adds information. For example,
                    // sub_total 50 with total 50 hides it, and sub_total 60 with total 50 shows
                    // 60.00.
                    if(v.sub_total > 0f && v.sub_total != v.total) {
                        mReturnDetailsLayout.subtotalDisplay.visibility = View.VISIBLE
                        mReturnDetailsLayout.detailSubtotalPrice.text = StringHelper.getCurrency(cache.getString("WEBSITE_ID")) + String.format("%.2f", v.sub_total)
                    }
                    else {
                        mReturnDetailsLayout.subtotalDisplay.visibility = View.GONE
                    }
                    if(v.shippingCost > 0) {
                        mReturnDetailsLayout.shippingPriceDisplay.visibility = View.VISIBLE
                        // Shipping is shown with a leading minus, as a deduction from the refund.
                        // For example, a cost of 7 renders "-" plus the currency plus "7.00".
                        mReturnDetailsLayout.detailShippingPrice.text = "-" + StringHelper.getCurrency(cache.getString("WEBSITE_ID")) + String.format("%.2f", v.shippingCost)
                    }
                    else {
                        mReturnDetailsLayout.shippingPriceDisplay.visibility = View.GONE
                    }
                    // This row is hidden for every return; the grand total is shown in
                    // totalDisplay instead.
                    mReturnDetailsLayout.totalRefundDisplay.visibility = View.GONE
                    if(v.total > 0f) {
                        mReturnDetailsLayout.totalDisplay.visibility = View.VISIBLE
                        mReturnDetailsLayout.detailGrandtotalPrice.text = StringHelper.getCurrency(cache.getString("WEBSITE_ID")) + String.format("%.2f", v.total)
                    }
                    else {
                        mReturnDetailsLayout.totalDisplay.visibility = View.GONE
                    }
                    // Captured as a non-null value for the click listener. Each details update
                    // sets a new listener, so the button always asks for the label of the return
                    // currently shown.
                    val requestId = v.request_id!!
                    mDownloadLabelDetails.setOnClickListener {
                        val token = cache.getString("API_TOKEN")
                        val website = cache.getString("WEBSITE_ID")
                        viewModel.getReturnLabel(token, website, requestId)
                    }
                    mReturnNumber.text = "Return #: " + v.return_number
                    // Both formats use the device's default locale and time zone. If parsing
                    // fails, givenDate keeps the current time, so today's date is shown.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    var givenDate : Date? = Date()
                    try {
                        givenDate = simpleDateFormat.parse(v.date_requested)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    val sdf = SimpleDateFormat("dd MMMM yyyy")
                    // An input in yyyy-MM-dd HH:mm:ss becomes day, full month name and year.
                    val formattedDate = sdf.format(givenDate).toString()
                    mReturnDateRequested.text = "Date requested: " + formattedDate

//        @INT status - 0 on its way
//        1&2&5 open return
//        3 we processed your return
//        4 return declined

                    mReturnStatusData.text =
                        when (v.status) {
                            0 -> "ON ITS WAY"
                            1 -> "OPEN RETURN"
                            2 -> "OPEN RETURN"
                            3 -> "WE PROCESSED YOUR RETURN"
                            4 -> "YOUR RETURN HAS BEEN DECLINED"
                            5 -> "OPEN RETURN"

                            else -> "OPEN RETURN"
                        }
                    // The total is appended with its default string form, not the two-decimal
                    // format used above, so a total of 49.5 shows as 49.5.
                    mReturnTotal.text = "Return total: " + StringHelper.getCurrency(cache.getString("WEBSITE_ID")) + v.total

                    // Action visibility by status. Status 0 shows the track button if a track_url
                    // exists and the generating-label text otherwise. Status 1 shows the
                    // generating-label text, status 2 shows the download button, and every other
                    // status hides all three.
                    if (v.status == 0) {
                        if (!v.track_url.isNullOrBlank()) {
                            mTrackReturnDetails.visibility = View.VISIBLE
                            mTrackReturnDetails.setOnClickListener {
                                // The requestId and trackNumber query parameters are read from
                                // track_url. Any that are absent become null extras for
                                // TrackingActivity.
                                val deeplinkURI = Uri.parse(v.track_url)

                                val requestId =
                                    deeplinkURI?.getQueryParameter("requestId")
                                val trackId =
                                    deeplinkURI?.getQueryParameter("trackNumber")

                                val detailIntent = Intent(applicationContext, TrackingActivity::class.java)
                                detailIntent.putExtra("tracking_number", trackId)
                                detailIntent.putExtra("request_id", requestId)
                                startActivity(detailIntent)
                            }
                            mGeneratingLabel.visibility = View.GONE
                        } else {
                            // Removes the listener left over from a previously shown return, so a
                            // hidden button keeps no stale action.
                            mTrackReturnDetails.setOnClickListener(null)
                            mTrackReturnDetails.visibility = View.GONE
                            mGeneratingLabel.visibility = View.VISIBLE
                        }
                        mDownloadLabelDetails.visibility = View.GONE
                    } else if (v.status == 1) {
                        mTrackReturnDetails.visibility = View.GONE
                        mDownloadLabelDetails.visibility = View.GONE
                        mGeneratingLabel.visibility = View.VISIBLE
                    } else if(v.status == 2) {
                        mTrackReturnDetails.visibility = View.GONE
                        mDownloadLabelDetails.visibility = View.VISIBLE
                        mGeneratingLabel.visibility = View.GONE
                    } else {
                        mTrackReturnDetails.visibility = View.GONE
                        mDownloadLabelDetails.visibility = View.GONE
                        mGeneratingLabel.visibility = View.GONE
                    }

                    val mHeaderLayout = mReturnDetailsLayout.orderParcelDetailsLayout
                    // Cleared first so that loading details again replaces the item rows instead
                    // of stacking them.
                    mHeaderLayout.removeAllViews()
                    // items must be non-null whenever request_id is present; a null list throws
                    // here. Each element becomes one inflated row, although the loop variable is
                    // named image.
                    for (image in v.items!!) {
                        // With a null parent, the layout_* attributes on the row's root are not
                        // applied when it is added.
                        val itemView = layoutInflater.inflate(R.layout.item_order_details, null)
                        val mImageView = itemView.findViewById<ImageView>(R.id.detail_item_image)
                        val mTitleText = itemView.findViewById<TextView>(R.id.detail_item_name)
                        val mStatusText = itemView.findViewById<TextView>(R.id.detail_order_number)
                        val mPriceText = itemView.findViewById<TextView>(R.id.detail_cart_line_total)
                        val mReturnLabel = itemView.findViewById<View>(R.id.returned_label)
                        val mSizeLabel = itemView.findViewById<View>(R.id.detail_size_label)
                        val mSizeText = itemView.findViewById<TextView>(R.id.detail_size_text)
                        val mQtyText = itemView.findViewById<TextView>(R.id.detail_qty_text)


                        mTitleText.text = image.colorwayName
                        mStatusText.text = "order number #" + image.order_number
                        mReturnLabel.visibility = View.GONE
                        mPriceText.text = StringHelper.getCurrency(cache.getString("WEBSITE_ID")) + image.price
                        // A blank or null image URL falls back to the bundled placeholder.
                        if (image.image != null && !image.image!!.isBlank()) {
                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(image.image, mImageView, 0)
                        } else {
                            Picasso.get().load(R.drawable.placeholder_category).fit().into(mImageView)
                        }
                        // Both size views are hidden first and shown again only when this item has
                        // a size. Because each row is inflated fresh, nothing carries over from
                        // another item.
                        mSizeLabel.visibility = View.GONE
                        mSizeText.visibility = View.GONE
                        if (!image.size.isNullOrBlank()) {
                            mSizeText.text = image.size
                            mSizeText.visibility = View.VISIBLE
                            mSizeLabel.visibility = View.VISIBLE
                        }
                        mQtyText.text = image.qty
                        mHeaderLayout.addView(itemView)
                    }
                    // Switching to tab 1 fires the tab listener, which logs the history page and
                    // sets pageName. Scrolling to the top makes a newly opened return start at its
                    // header.
                    tabHost!!.currentTab = 1
                    mScrollParent.fullScroll(View.FOCUS_UP)
                }
            }
        })

        // Mirrors the view model's loading flag onto the progress dialog, whichever request set
        // it.
        viewModel.dataLoading.observe(this, Observer { dataLoading ->
            if (dataLoading) {
                pDialog.showpoDialog()
            } else {
                pDialog.dismissShowpoDialogNew()
            }
        })

        // Copies the list into a new ArrayList before passing it to the adapter. A null or empty
        // list hides the RecyclerView and builds the recommendation empty state instead.
        viewModel.return_history.observe(this, Observer { v ->
            val dataFull = ArrayList<ReturnHistoryData>()
            if (v != null && v.isNotEmpty()) {
                dataFull.addAll(v)
                mReturnAdapter.updateItems(dataFull)
                binding.myReturnHistory.returnHistoryRecyclerView.visibility = View.VISIBLE
                binding.myReturnHistory.emptyLayout.visibility = View.GONE
            } else {
                binding.myReturnHistory.returnHistoryRecyclerView.visibility = View.GONE
                binding.myReturnHistory.emptyLayout.visibility = View.VISIBLE
                prepareEmptyView()
            }
        })

        viewModel.return_label.observe(this, Observer { label ->
            if(!label.label_pdf.isNullOrBlank()) {
                // The pattern is the four-character text backslash, r, backslash, n, not a real
                // line break, so only that literal sequence is removed before decoding.
                val pdfAsBytes: String = label.label_pdf.replace("\\r\\n", "")
                // The app's own external documents directory. The return_label folder inside it is
                // created on first use.
                val path = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                val folder = File("$path/return_label")
                //create folder if not exists
                if (!folder.exists()) {
                    folder.mkdirs()
                }

                // The name uses a random number from 0 to 9999. If a file with that name already
                // exists it is deleted, so a collision replaces the older label.
                val fName = "Attachments-" + Random().nextInt(10000) + ".pdf"
                val file = File(folder, fName)

                if (file.exists())
                    file.delete()
                // Decode or write errors are only printed. The viewer intent below is still
                // started for whatever file exists.
                try {
                    val fos = FileOutputStream(file)
                    val byteArray = Base64.decode(pdfAsBytes, Base64.DEFAULT)
                    fos.write(byteArray)
                    fos.flush()
                    fos.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val dir = File(Environment.getExternalStorageDirectory(), "return_label")
                var fileSoFar = File(dir, fName)

                val intent = Intent(Intent.ACTION_VIEW)
                // The authority must match a FileProvider declared in the manifest whose paths
                // cover this folder; otherwise getUriForFile throws IllegalArgumentException.
                val uri = FileProvider.getUriForFile(this, "com.elvetia.showpo", file)
                intent.setDataAndType(uri, "application/pdf")
                // The read grant lets the receiving PDF viewer open the content URI without
                // storage permission of its own.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            }
        })
    }


    private fun showAlert(message: String) {
        val alertDialogBuilder = AlertDialog.Builder(this)
            .setTitle("Error")
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
        alertDialogBuilder.show()
    }

    //show my bag item count
    fun setupBottomTabs() {
        val view = findViewById<View>(R.id.bottom_nav)
        val accountBalloon = view.findViewById<ImageView>(R.id.account)
        if (accountBalloon != null) {
            ShowpoApplication.getInstance().setAccountImage(accountBalloon)
        }
        view.findViewById<RelativeLayout>(R.id.tab_home).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.tab_categories).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.tab_cart).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.tab_favorites).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.tab_account).setOnClickListener(this)
        view.findViewById<View>(R.id.tab_account).setSelected(true)
        val mCartBadge = view.findViewById<TextView>(R.id.cart_badge)
        if (cache.getString("CART_ITEM_COUNT") != null) {
            // parseInt throws NumberFormatException if the cached count is not a plain integer
            // string.
            val num = Integer.parseInt(cache.getString("CART_ITEM_COUNT"))
            if (num == 0) {
                if (mCartBadge.visibility != View.GONE) {
                    mCartBadge.visibility = View.GONE
                }
            } else {
                val limit = 99
                mCartBadge.text = Integer.toString(Math.min(num, limit))
                if (mCartBadge.visibility != View.VISIBLE) {
                    mCartBadge.visibility = View.VISIBLE
                }
            }

        } else {
            if (mCartBadge.visibility != View.GONE) {
                mCartBadge.visibility = View.GONE
            }
        }
        // Any count of zero or below hides the favourites badge.
        val favNum = cache.getInt("FAVE_ITEM_COUNT")
        val mFavBadge = view.findViewById<TextView>(R.id.favorites_badge)
        if (favNum <= 0) {
            if (mFavBadge.visibility != View.GONE) {
                mFavBadge.visibility = View.GONE
            }
        } else {
            val limit = 99
            mFavBadge.text = Integer.toString(Math.min(favNum, limit))
            if (mFavBadge.visibility != View.VISIBLE) {
                mFavBadge.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Delegates to ResourceHelper. The LikeButton listener in prepareEmptyView calls this when a
     * recommended product is liked.
     */
    fun addItemToFavorites(pData: ProductListData){
        ResourceHelper.addToFavoriteList(pData, this,false,false, null)
    }

    fun removeItemFromFavorites(pData: ProductListData){
        ResourceHelper.removeFromFavorites(this,pData,null,false)
    }

    /**
     * Sets the initial heart state. Guests (no CUSTOMER_ID) are matched against the locally stored
     * JSON list of products, and signed-in customers against the cached FAVORITES_ITEM_LIST of id
     * strings. Only the signed-in branch ever calls setLiked(false); the guest branch can only set
     * the heart to liked.
     */
    fun setFavoriteActive(entityId: String, faveButton: LikeButton) {
        if (cache.getString("CUSTOMER_ID") == null || cache.getString("CUSTOMER_ID")!!.isEmpty()) {
            val data = ResourceHelper.getFavoriteList(this)
            if (data != null && data != "") {
                val token: TypeToken<ArrayList<ProductListData>> = object : TypeToken<ArrayList<ProductListData>>() {}
                val type = token.type
                val placeholder : ArrayList<ProductListData> = Gson().fromJson(data, type)
                val list = ArrayList<ProductListData>()
                list.addAll(placeholder)
                var i = 0
                val size = list.size
                while (i < size) {
                    // Compares the entity_id as text. The loop keeps going after a match, and
                    // extra matches just set liked again.
                    if (entityId == list[i].entity_id.toString()) {
                        faveButton.setLiked(true)
                    }
                    i++
                }
            }
        } else {
            val token = object : TypeToken<ArrayList<String>>() {

            }.type
            // When FAVORITES_ITEM_LIST is absent, Gson returns null for a null string, so the
            // heart ends up not liked.
            val list = Gson().fromJson<ArrayList<String>>(cache.getString("FAVORITES_ITEM_LIST"), token)
            if (list != null && list.contains(entityId)) {
                faveButton.setLiked(true)
            } else {
                faveButton.setLiked(false)
            }
        }
    }

    /**
     * Builds the empty state from BASKET_RECOMMENDATIONS in the application cache. If that entry
     * is missing or empty, nothing is drawn and the recommender layout keeps its current
     * visibility. Otherwise up to 8 products are shown and a view event is sent with their ids; an
     * empty product list sends an empty id list.
     */
    private fun prepareEmptyView()
    {
        val mShopNow = findViewById<View>(R.id.shop_whats_new)
        mShopNow.setOnClickListener(this)
        mEmarsysScroller?.setOnTouchListener(null)
        val mRecommenderLayout = findViewById<View>(R.id.recommender_layout)
        val mProductList = findViewById<LinearLayout>(R.id.recommender_list)
        if (cache.getStringApplication(("BASKET_RECOMMENDATIONS")) != null && cache.getStringApplication(("BASKET_RECOMMENDATIONS")).isNotEmpty()) {
            val recommendation: EinsteinRecommendation = Gson().fromJson(cache.getStringApplication("BASKET_RECOMMENDATIONS"), EinsteinRecommendation::class.java)
            val mProducts = recommendation.getProducts()
            val productIds: ArrayList<String> = ArrayList()
            if (mProducts.isNotEmpty()) {
                mProductList.removeAllViews()
                val mRecommenderTitle = findViewById<TextView>(R.id.recommender_title)
                if (recommendation.recommenderTitle != null && recommendation.recommenderTitle.isNotEmpty()) {
                    mRecommenderTitle.text = recommendation.recommenderTitle
                } else {
                    mRecommenderTitle.text = "You Might Like These"
                }
                // The index check stops after eight items (indices 0 to 7), the same number
                // requested through max_count in getBasketRecommendation.
                for ((count, product) in mProducts.withIndex()) {
                    if (count > 7) {
                        break
                    }
                    productIds.add(product.entity_id)
                    val itemView = layoutInflater.inflate(R.layout.item_gridview_product_einstein, null)
                    val imageview = itemView.findViewById<ImageView>(R.id.image_view)
                    val productTitle = itemView.findViewById<TextView>(R.id.prod_description)
                    val productPrice = itemView.findViewById<TextView>(R.id.prod_price)
                    val productSpecialPrice = itemView.findViewById<TextView>(R.id.sale_price)
                    val faveButton = itemView.findViewById<LikeButton>(R.id.fave_action)
                    // The heart's stored state is applied before the like listener is attached.
                    setFavoriteActive(product.entity_id, faveButton)
                    faveButton.setOnLikeListener(object : OnLikeListener {
                        override fun liked(likeButton: LikeButton) {
                            addItemToFavorites(product)
                        }

                        override fun unLiked(likeButton: LikeButton) {
                            removeItemFromFavorites(product)
                        }
                    })
                    // Formats as currency, a space, then two decimals. For example, a price of
                    // 12.5 renders the currency text followed by " 12.50".
                    productPrice.text = StringHelper.getCurrency(product.currency) + " " + String.format("%.2f", product.price)
                    if (product.isOnSale) {
                        productPrice.setTextColor(resources.getColor(R.color.dark_grey))
                        // or adds the strike-through bit and "and inv()" clears it, so other paint
                        // flags on the view are kept either way.
                        productPrice.paintFlags = productPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        productSpecialPrice.text = StringHelper.getCurrency(product.currency) + " " + String.format("%.2f", product.specialPrice.toFloat())
                        productSpecialPrice.visibility = View.VISIBLE
                    } else {
                        productPrice.setTextColor(resources.getColor(R.color.black))
                        productPrice.paintFlags = productPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        productSpecialPrice.visibility = View.GONE
                    }
                    if (!product.image.isNullOrBlank()) {
                        ShowpoApplication.getInstance().loadImageFromUrlCategory(product.image, imageview, 5)
                    } else {
                        Picasso.get().load(R.drawable.placeholder_category).fit().into(imageview)
                    }
                    productTitle.text = product.name
                    // A tap sends the click event to the recommender API, logs it to Firebase and
                    // then opens the product page. The network call does not block the navigation.
                    itemView.setOnClickListener {
                        if ("release".equals("release", ignoreCase = true)) {
                            sendClickRecommendation(product.entity_id, product.name, recommendation.recoUUID, recommendation.recommenderName)
                        }

                        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                            val id = Bundle()
                            id.putString("recommendation_product_id", product.entity_id)
                            id.putString("recommendation_product_name", product.name)
                            id.putString("recommender_name", recommendation.recommenderName)
                            ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_create_returns_click", id)
                        }
                        callProductDetail(product)
                    }
                    mProductList.addView(itemView)
                }
                // Logs one scroll event the first time a touch finds the scroller moved right.
                // Returning false leaves the touch to the scroll view, so scrolling still works.
                mEmarsysScroller?.setOnTouchListener(object : View.OnTouchListener {
                    @SuppressLint("ClickableViewAccessibility")
                    override fun onTouch(view: View, motion: MotionEvent): Boolean {
                        if (track && view.scrollX > 0) {
                            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
                                val id = Bundle()
                                id.putString("recommender_name", recommendation.recommenderName)
                                ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_create_returns_scroll", id)
                            }
                            track = false
                        }
                        return false
                    }
                })
                mRecommenderLayout.visibility = View.VISIBLE
            } else {
                mRecommenderLayout.visibility = View.GONE
            }
            // Reports which product ids were displayed, together with the recommendation's reco
            // UUID and recommender name.
            sendViewRecommendations(productIds, recommendation.recoUUID, recommendation.recommenderName)
        }
    }

    /**
     * Posts a click event. token and store_id are required, and the !! throws if either is
     * missing; client_uuid and hashed_login are sent only when non-empty. A successful reply
     * stores any returned uuid and then refreshes the cached basket recommendations.
     */
    private fun sendClickRecommendation(productID: String, productName: String, recoUUID: String, recommenderName: String) {
        val params = HashMap<String, Any>()
        params["token"] = cache.getString("API_TOKEN")!!
        params["store_id"] = cache.getString("WEBSITE_ID")!!
        params["product_id"] = productID
        params["recommender_name"] = recommenderName
        params["reco_uuid"] = recoUUID
        if (cache.getString("CLIENT_UUID") != null && cache.getString("CLIENT_UUID")!!.isNotEmpty()) {
            params["client_uuid"] = cache.getString("CLIENT_UUID")!!
        }
        if (cache.getString("HASHED_LOGIN") != null && cache.getString("HASHED_LOGIN")!!.isNotEmpty()) {
            params["hashed_login"] = cache.getString("HASHED_LOGIN")!!
        }
        params["device_type"] = "android"

        ApiClient.getClient(this, "")
            .create(EinsteinRecommenderApi::class.java)
            .postClickRecommendEvent(params)
            .enqueue(object : Callback<DeeplinkResponse> {
                override fun onResponse(call: Call<DeeplinkResponse>, response: Response<DeeplinkResponse>) {
                    // A response without a body, as on an error status, makes this !! throw.
                    // Network failures go to onFailure, which ignores them.
                    val recommendation = response.body()!!.data
                    if (recommendation != null) {
                        if (recommendation.containsKey("uuid") && recommendation["uuid"]!!.isNotEmpty()) {
                            cache.save("CLIENT_UUID", recommendation["uuid"])
                        }
                        getBasketRecommendation()
                    }
                }

                override fun onFailure(call: Call<DeeplinkResponse>, thrown: Throwable) {}
            })
    }

    /**
     * Opens the product page with only the entity_id and a slide-in animation.
     */
    fun callProductDetail(list: ProductListData)
    {
        val detailIntent = Intent(this, ProductDetailActivity2::class.java)
        detailIntent.putExtra("entityId", list.entity_id)
        startActivity(detailIntent)
        overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right) //animation

    }

    /**
     * Same parameters and uuid handling as sendClickRecommendation, but product_ids carries the
     * whole list of ids shown. Nothing is refreshed afterwards.
     */
    private fun sendViewRecommendations(productIDs: ArrayList<String>, recoUUID: String, recommenderName: String) {
        val params = HashMap<String, Any>()
        params["token"] = cache.getString("API_TOKEN")!!
        params["store_id"] = cache.getString("WEBSITE_ID")!!
        params["product_ids"] = productIDs
        params["recommender_name"] = recommenderName
        params["reco_uuid"] = recoUUID
        if (cache.getString("CLIENT_UUID") != null && cache.getString("CLIENT_UUID")!!.isNotEmpty()) {
            params["client_uuid"] = cache.getString("CLIENT_UUID")!!
        }
        if (cache.getString("HASHED_LOGIN") != null && cache.getString("HASHED_LOGIN")!!.isNotEmpty()) {
            params["hashed_login"] = cache.getString("HASHED_LOGIN")!!
        }
        params["device_type"] = "android"
        ApiClient.getClient(this, "")
            .create(EinsteinRecommenderApi::class.java)
            .postViewRecommendEvent(params)
            .enqueue(object : Callback<DeeplinkResponse> {
                override fun onResponse(call: Call<DeeplinkResponse>, response: Response<DeeplinkResponse>) {
                    val recommendation = response.body()!!.data
                    if (recommendation != null) {
                        if (recommendation.containsKey("uuid") && recommendation["uuid"]!!.isNotEmpty()) {
                            cache.save("CLIENT_UUID", recommendation["uuid"])
                        }
                    }
                }

                override fun onFailure(call: Call<DeeplinkResponse>, thrown: Throwable) {}
            })
    }

    /**
     * Requests up to 8 basket recommendations. On a "success" status the data is saved as JSON in
     * the application cache, where the next prepareEmptyView reads it. The screen currently shown
     * is not redrawn.
     */
    private fun getBasketRecommendation() {
        val params = HashMap<String, Any>()
        params["token"] = cache.getString("API_TOKEN")!!
        params["store_id"] = cache.getString("WEBSITE_ID")!!
        if (cache.getString("CLIENT_UUID") != null && cache.getString("CLIENT_UUID")!!.isNotEmpty()) {
            params["client_uuid"] = cache.getString("CLIENT_UUID")!!
        }
        if (cache.getString("HASHED_LOGIN") != null && cache.getString("HASHED_LOGIN")!!.isNotEmpty()) {
            params["hashed_login"] = cache.getString("HASHED_LOGIN")!!
        }
        params["max_count"] = 8
        params["device_type"] = "android"
        ApiClient.getClient(this, "")
            .create(EinsteinRecommenderApi::class.java)
            .getBasketRecommendations(params)
            .enqueue(object : Callback<EinsteinResponse> {
                override fun onResponse(call: Call<EinsteinResponse>, response: Response<EinsteinResponse>) {
                    // A missing body throws here. Any status other than "success" leaves the
                    // cached recommendations unchanged.
                    val einsteinResponse = response.body()!!
                    if (einsteinResponse.status.equals("success", ignoreCase = true)) {
                        val recommendation = response.body()!!.data
                        cache.saveApplication("BASKET_RECOMMENDATIONS", Gson().toJson(recommendation))
                    }
                }

                override fun onFailure(call: Call<EinsteinResponse>, thrown: Throwable) {}
            })
    }

    /**
     * Logs the final page_view for whichever page was on screen, then clears the touch listener
     * and closes the dialog before the activity is torn down.
     */
    override fun onDestroy() {
        if (pageName.isNotEmpty()) {
            if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals(
                    "release",
                    ignoreCase = true
                )
            ) {
                val id = Bundle()
                id.putString("page_name", pageName)
                id.putLong(
                    "time_spent",
                    ShowpoApplication.getInstance().getTimeSpent(pageName)
                )
                ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", id)
            }
        }
        mEmarsysScroller?.setOnTouchListener(null)
        pDialog.dismissShowpoDialogNew()
        super.onDestroy()
    }

    /**
     * Logs the empty-state shop event, opens MainActivity with tab "checkout_shop" and closes this
     * screen.
     */
    private fun openWhatsNew() {
        if (BuildConfig.ENABLE_FIREBASE_LOGGING || "release".equals("release", ignoreCase = true)) {
            val id = Bundle()
            id.putString("screen", "my_returns")
            id.putString("category_id", "whats_new")
            id.putString("category_name", "What's New")
            ShowpoApplication.mFirebaseAnalytics.logEvent("shop_from_empty_state", id)
        }
        val resultIntent = Intent(this, MainActivity::class.java)
        resultIntent.putExtra("tab", "checkout_shop")
        startActivity(resultIntent)
        finish()
    }

    /**
     * On the details tab, back returns to the list and resets the title; on the list tab it closes
     * the screen. Each bottom tab finishes with RESULT_OK and a "tab" extra naming the destination
     * for the caller; for example, favourites returns "fave".
     */
    override fun onClick(v: View) {
        val id = v.id
        val resultIntent = Intent()
        when (id) {
            R.id.back_toolbar -> {
                if(tabHost!!.currentTab == 1)
                {
                    tabHost!!.currentTab = 0
                    val mToolbarText = findViewById<TextView>(R.id.toolbar_text)
                    mToolbarText.text = "MY RETURNS"
                }
                else {
                    finish()
                    overridePendingTransition(R.anim.to_right, R.anim.to_left)
                }
            }
            R.id.tab_cart -> {
                resultIntent.putExtra("tab", "cart")
                setResult(RESULT_OK, resultIntent)
                finish()
                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            R.id.tab_account -> {
                resultIntent.putExtra("tab", "account")
                setResult(RESULT_OK, resultIntent)
                finish()
                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            R.id.tab_categories -> {
                resultIntent.putExtra("tab", "shop")
                setResult(RESULT_OK, resultIntent)
                finish()
                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            R.id.tab_favorites -> {
                resultIntent.putExtra("tab", "fave")
                setResult(RESULT_OK, resultIntent)
                finish()
                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            R.id.tab_home -> {
                resultIntent.putExtra("tab", "home")
                setResult(RESULT_OK, resultIntent);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left)
            }
            R.id.shop_whats_new -> openWhatsNew()

        }
    }

    /**
     * Follows the same tab rule as the toolbar back button, but leaving through the framework uses
     * its default transition rather than the slide animation.
     */
    public override fun onBackPressed() {
        if(tabHost!!.currentTab == 1)
        {
            tabHost!!.currentTab = 0
            val mToolbarText = findViewById<TextView>(R.id.toolbar_text)
            mToolbarText.text = "MY RETURNS"
        }
        else {
            super.onBackPressed()
        }
    }

    /**
     * Routes by the id of the tapped view. The download button asks for the label, the track
     * button does nothing here, and any other view loads details into tab 1. A null request_id is
     * sent as an empty string.
     */
    override fun onItemClick(
        model: ReturnHistoryData,
        view: View
    ) {
        val id = view.id
        val resultIntent = Intent()
        when (id) {

            R.id.download_label -> {
                val token = cache.getString("API_TOKEN")
                val website = cache.getString("WEBSITE_ID")
                viewModel.getReturnLabel(token, website, model?.request_id ?: "")
            }

            R.id.track_return -> {
            }
            else -> {
                val token = cache.getString("API_TOKEN")
                val website = cache.getString("WEBSITE_ID")
                viewModel.getReturnDetails(token, website, model?.request_id ?: "")
            }
        }
    }
}
