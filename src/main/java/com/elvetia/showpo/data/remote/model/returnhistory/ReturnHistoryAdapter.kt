/*
 * Adapter for a RecyclerView that shows a list of returns. Each row shows the request date, the
 * return number, the item count, the total, actions that depend on the status, an optional month
 * header and up to six item thumbnails. updateItems appends each batch and marks the first item of
 * each month with a header. It does this by moving the shared headerDate cursor backwards, and
 * that cursor keeps its value across calls, so the logic fits items that arrive newest first. Row
 * and download clicks go to OnItemClickListener, and the track button opens TrackingActivity.
 * mContext must be set before any row is bound.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvetia.showpo.R
import com.elvetia.showpo.ShowpoApplication
import com.elvetia.showpo.activity.TrackingActivity
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap

/**
 * itemViewModels grows through updateItems, and currency is put in front of every formatted total.
 */
class ReturnHistoryAdapter(var itemViewModels: ArrayList<ReturnHistoryData>, var currency: String, itemClicklistener: OnItemClickListener)
    : RecyclerView.Adapter<ReturnHistoryAdapter.ViewHolder>() {
    /**
     * Assigned once in init from the constructor argument; calls on it still use the null-safe
     * operator.
     */
    val mOnClickListener: OnItemClickListener?
    private val viewTypeToLayoutId: MutableMap<Int, Int> = LinkedHashMap()
    /**
     * Must be set by setContext or one of the ReturnHistoryAdapter methods before binding, or
     * reading it throws. Binding also casts it to ReturnHistoryActivity.
     */
    private lateinit var mContext: Context
    /**
     * Starts on the first day of the current month so that items from the current month are
     * labelled "This month".
     */
    private var headerDate: Date? = Date().apply { date = 1 }

    init {
        this.mOnClickListener = itemClicklistener
    }

    fun setContext(context: Context) {
        mContext = context
    }

    /**
     * Despite its name this is an ordinary method on an existing adapter. It replaces the list,
     * context and currency, and it resets the header cursor to the first of the current month.
     */
    fun ReturnHistoryAdapter(list: ArrayList<ReturnHistoryData>, context: Context, cur: String) {
        this.itemViewModels = list
        this.mContext = context
        this.currency = cur
        headerDate = Date().apply { date = 1 }
    }

    /**
     * Sets only the context and leaves the list and the header cursor as they are.
     */
    fun ReturnHistoryAdapter(c: Context) {
        this.mContext = c
    }

    // Create new views
    private fun createHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val itemLayoutView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_return_history_list, parent, false)

        // create view holder to hold reference
        return ViewHolder(itemLayoutView)
    }

    /**
     * viewType is ignored, so every row uses item_return_history_list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return createHolder(parent, viewType)
    }

    // Replace the contents of a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = itemViewModels[position]

        // If parsing fails, date keeps its initial value of now, so the row shows the current day.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date: Date? = Date()
        try {
            date = formatter.parse(data.date_requested)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val displayFormat = SimpleDateFormat("dd MMMM yyyy")

        holder.orderDate.text = displayFormat.format(date)
        holder.orderNumber.text = "Order #" + data.return_number
        holder.orderCount.text = "${data.items?.size} items"
        // A positive isRefundid switches the total to getNewTotal(). Either value is rounded to
        // two decimals, so a currency of "$" and a total of 12.5 show "$12.50".
        if (data.isRefundid > 0) {
            holder.orderGrandTotal.text = currency + String.format("%.2f", data.getNewTotal())
        } else {
            holder.orderGrandTotal.text = currency + String.format("%.2f", data.total_amount)
        }

        // The row and the download label pass the same item, so the listener tells them apart by
        // the view it receives.
        holder.orderLayout.setOnClickListener { v -> mOnClickListener?.onItemClick(data, v) }
        holder.downloadLabel.setOnClickListener { v -> mOnClickListener?.onItemClick(data, v) }

        // Each branch sets trackReturn, downloadLabel and generatingLabel explicitly, because a
        // recycled holder still has the previous row's visibility. Status 0 shows tracking, 1
        // shows the generating label, 2 shows download, 3 and 4 are final states, and any other
        // value shows "OPEN RETURN" with no actions.
        when (data.status) {
            0 -> {
                holder.orderSummary.text = "ON ITS WAY"
                // Clearing the listener stops a recycled holder from opening a tracking link that
                // belonged to another row.
                if (data.trackUrl.isNullOrBlank()) {
                    holder.trackReturn.setOnClickListener(null)
                    holder.trackReturn.visibility = View.GONE
                    holder.generatingLabel.visibility = View.VISIBLE
                } else {
                    holder.trackReturn.visibility = View.VISIBLE
                    holder.trackReturn.setOnClickListener {
                        // The requestId and trackNumber query parameters become extras, and a
                        // parameter that is absent is passed as null.
                        val uri = Uri.parse(data.trackUrl)
                        val requestId = uri?.getQueryParameter("requestId")
                        val trackNumber = uri?.getQueryParameter("trackNumber")
                        val i = Intent(mContext.applicationContext, TrackingActivity::class.java)
                        i.putExtra("tracking_number", trackNumber)
                        i.putExtra("request_id", requestId)
                        mContext.startActivity(i)
                    }
                    holder.generatingLabel.visibility = View.GONE
                }
                holder.downloadLabel.visibility = View.GONE
            }
            1 -> {
                holder.orderSummary.text = "OPEN RETURN"
                holder.trackReturn.visibility = View.GONE
                holder.downloadLabel.visibility = View.GONE
                holder.generatingLabel.visibility = View.VISIBLE
            }
            2 -> {
                holder.orderSummary.text = "OPEN RETURN"
                holder.trackReturn.visibility = View.GONE
                holder.downloadLabel.visibility = View.VISIBLE
                holder.generatingLabel.visibility = View.GONE
            }
            3 -> {
                holder.orderSummary.text = "WE PROCESSED YOUR RETURN"
                holder.trackReturn.visibility = View.GONE
                holder.downloadLabel.visibility = View.GONE
                holder.generatingLabel.visibility = View.GONE
            }
            4 -> {
                holder.orderSummary.text = "YOUR RETURN HAS BEEN DECLINED"
                holder.trackReturn.visibility = View.GONE
                holder.downloadLabel.visibility = View.GONE
                holder.generatingLabel.visibility = View.GONE
            }
            else -> {
                holder.orderSummary.text = "OPEN RETURN"
                holder.trackReturn.visibility = View.GONE
                holder.downloadLabel.visibility = View.GONE
                holder.generatingLabel.visibility = View.GONE
            }
        }

        // Both branches set the header's visibility so that a recycled holder does not keep a
        // stale header.
        if (data.showHeader) {
            holder.monthText.text = data.headerString
            holder.monthHeader.visibility = View.VISIBLE
        } else {
            holder.monthHeader.visibility = View.GONE
        }

        // Removes the thumbnails from the holder's previous binding before new ones are added.
        holder.orderImages.removeAllViews()
        // At most six slots are filled, and the loop stops at the first index beyond the item
        // list.
        for (j in 0..5) {
            val orderImageLayout = (mContext as ReturnHistoryActivity).layoutInflater.inflate(R.layout.item_order_image, null)
            val image = orderImageLayout.findViewById<View>(R.id.image) as ImageView
            val orderCount = orderImageLayout.findViewById<View>(R.id.order_count) as TextView
            if (data.items!!.size > j) {
                // Items without an image get the placeholder, tinted gray once Picasso has loaded
                // it.
                if (data.items!![j].image.isNullOrBlank()) {
                    Picasso.get().load(R.drawable.dashboard_image_holder_2).fit().placeholder(R.drawable.dashboard_image_holder_2).into(image, object : Callback {
                        override fun onSuccess() {
                            image.drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
                        }

                        override fun onError(e: Exception) {

                        }
                    })
                } else {
                    // The sixth slot of a return with more than six items also shows the overflow
                    // count, so 9 items show "+3".
                    if (j == 5 && data.items!!.size > 6) {
                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(data.items!![j].image, image, 4)
                        orderCount.text = "+" + (data.items!!.size - 6).toString()
                        orderCount.visibility = View.VISIBLE
                    } else {
                        orderCount.visibility = View.GONE
                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(data.items!![j].image, image, 0)
                    }
                }
                holder.orderImages.addView(orderImageLayout)
            } else {
                break
            }
        }
    }

    /**
     * Example with the cursor at month 5: an item in month 5 gets "This month" and moves the
     * cursor to 4. A second item in month 5 matches neither test and gets no header. An item in
     * month 3 pulls the cursor to 3, gets a header and moves the cursor to 2. An item from an
     * earlier year resets the cursor's year and month to that item's.
     */
    fun updateItems(list: ArrayList<ReturnHistoryData>) {
        list.forEach {
            // Every item's cDate must be non-null, because the comparisons below use !!.
            if (headerDate?.year == it.cDate?.year) {
                if (headerDate?.month!! > it.cDate?.month!!) {
                    headerDate?.month = it.cDate?.month!!
                }
                if (headerDate?.month!! == it.cDate?.month!!) {
                    // Only the month number is compared with today's date, not the year.
                    if (headerDate?.month!! == Date().month) {
                        it.headerString = "This month"
                        it.showHeader = true
                        headerDate?.month = headerDate?.month!!.minus(1)
                    } else {
                        // Date months are zero-based, which matches the indexing of
                        // DateFormatSymbols.months.
                        val months = DateFormatSymbols().months
                        it.headerString = months[it.cDate?.month!!]
                        it.showHeader = true
                        // Subtracting 1 from month 0 gives -1, which Date normalizes to December
                        // of the previous year, so the next year's items still compare correctly.
                        headerDate?.month = headerDate?.month!!.minus(1)
                    }

                }
            } else if (headerDate?.year!! > it.cDate?.year!!) {
                headerDate?.year = it.cDate?.year!!
                headerDate?.month = it.cDate?.month!!
                val months = DateFormatSymbols().months
                it.headerString = months[it.cDate?.month!!]
                it.showHeader = true
                headerDate?.let {
                    it.month = it.month.minus(1)
                }
            }
        }
        // The batch is appended to the existing list, and notifyDataSetChanged rebinds every row.
        itemViewModels.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemViewModels.size
    }

    /**
     * Looks up each child view once per inflated row so that binding does not search the view tree
     * again.
     */
    class ViewHolder// Find view by ID and cache it
    (convertView: View) : RecyclerView.ViewHolder(convertView) {
        var orderNumber: TextView = convertView.findViewById<View>(R.id.return_number) as TextView
        var orderDate: TextView = convertView.findViewById<View>(R.id.return_date) as TextView
        var orderCount: TextView = convertView.findViewById<View>(R.id.return_item_count) as TextView
        var orderGrandTotal: TextView = convertView.findViewById<View>(R.id.return_grand_total) as TextView
        var orderSummary: TextView = convertView.findViewById<View>(R.id.return_status_label) as TextView
        var orderImages: LinearLayout = convertView.findViewById<View>(R.id.return_images) as LinearLayout
        var orderLayout: View = convertView.findViewById(R.id.return_history_layout)

        var monthHeader: View = convertView.findViewById(R.id.month_header)
        var monthText: TextView = convertView.findViewById<View>(R.id.month_header_text) as TextView

        var viewDetails: View = convertView.findViewById(R.id.view_details)
        var generatingLabel: View = convertView.findViewById(R.id.generating_label)
        var downloadLabel: View = convertView.findViewById(R.id.download_label)
        var trackReturn: View = convertView.findViewById(R.id.track_return)
    }

    /**
     * Receives the tapped return and the view that was tapped, either the row or the download
     * label.
     */
    interface OnItemClickListener {
        fun onItemClick(item: ReturnHistoryData, view: View)
    }
}
