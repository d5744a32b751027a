/*
 * Shows store-credit history in a RecyclerView, one row per CreditHistoryItem with a date, a
 * message and a signed amount. The main constructor keeps the caller's list by reference along
 * with the store ID. onBindViewHolder parses each item's timestamp and turns the store ID into a
 * currency prefix. setData later replaces the list contents in place and redraws every row. Rows
 * come from onCreateViewHolder through createHolder, and ViewHolder looks up the three text views
 * once so that binding only sets text.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.model.CreditHistoryItem;
import com.elvetia.showpo.utils.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CreditHistoryRecyclerAdapter extends RecyclerView.Adapter<CreditHistoryRecyclerAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied, so setData changes the same list object the caller passed in.
     */
    ArrayList<CreditHistoryItem> mCreditHistories;
    private RecyclerView mRecyclerView;
    private Cache cache;
    /**
     * Must hold an integer string, because every bind runs Integer.valueOf on it; non-numeric text
     * throws NumberFormatException.
     */
    private String storeID;

    /**
     * Looks up the date, action and change views once per row so that onBindViewHolder only has to
     * set their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView creditDate, creditAction, creditChange;

        public ViewHolder(View view) {
            super(view);
            creditDate = (TextView) view.findViewById(R.id.credit_date);
            creditAction = (TextView) view.findViewById(R.id.credit_action);
            creditChange = (TextView) view.findViewById(R.id.credit_change);
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches rows itself; viewType is
     * ignored since there is only one row layout.
     */
    private ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_credit_history, parent, false);
        return new ViewHolder(v);
    }

    public CreditHistoryRecyclerAdapter(ArrayList<CreditHistoryItem> creditHistories, Context context, RecyclerView recyclerView, String storeID) {
        mCreditHistories = creditHistories;
        mContext = context;
        cache = Cache.getInstance(context);
        mRecyclerView = recyclerView;
        this.storeID = storeID;
    }

    /**
     * Sets only the context: the list, cache, recycler and storeID stay null, so binding or
     * counting rows needs the other constructor.
     */
    public CreditHistoryRecyclerAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public CreditHistoryRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CreditHistoryRecyclerAdapter.ViewHolder holder, int position) {
        CreditHistoryItem credit = mCreditHistories.get(position);

        // Parses the item's date as "yyyy-MM-dd HH:mm:ss"; on ParseException, date keeps the
        // current time from new Date(), so the row shows today's date.
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = parser.parse(credit.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reformats the parsed date as day/month/year for display.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String dateString = formatter.format(date);

        holder.creditDate.setText(dateString);
        holder.creditAction.setText(credit.getMessage());

        // Looks up the currency prefix again on every bind from the numeric store ID.
        String currency = StringHelper.getCurrency(Integer.valueOf(this.storeID));
        String creditChange = "";

        // A positive change shows the currency then the amount to two decimals; otherwise a minus
        // sign goes before the currency and the absolute value is used. For example, -12.5 becomes
        // "-" + currency + "12.50", and a change of exactly zero takes the else branch, showing a
        // minus sign and 0.00.
        if(credit.getChange() > 0){
            creditChange = String.format("%.2f", credit.getChange());
            holder.creditChange.setText(currency + creditChange);
        } else {
            creditChange = String.format("%.2f", Math.abs(credit.getChange()));
            holder.creditChange.setText("-" + currency + creditChange);
        }
    }

    /**
     * Clears the held list and then copies the argument in, so the argument must be a different
     * list object: passing the held list itself would empty it before addAll. notifyDataSetChanged
     * then redraws all rows.
     */
    public void setData(ArrayList<CreditHistoryItem> creditHistories) {
        mCreditHistories.clear();
        mCreditHistories.addAll(creditHistories);
        notifyDataSetChanged();
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // trimToSize only shrinks the backing array's capacity; the count returned is still the
        // element count.
        mCreditHistories.trimToSize();
        return mCreditHistories.size();
    }

    /**
     * The id is simply the position, so it changes whenever items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
