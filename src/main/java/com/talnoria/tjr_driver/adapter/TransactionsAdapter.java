/*
 * Shows ModelCredit transactions as numbered rows with a booking id, a date and a coloured amount.
 * The incoming string, fixed at construction, picks the amount format: "creditFragment" gives
 * plain amounts with a negative sign on debits, and any other value puts the dollar_ prefix on
 * every amount. The colour depends only on the transaction type.
 */
package com.talnoria.tjr_driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.constants.Constant;
import com.talnoria.tjr_driver.model.ModelCredit;
import com.talnoria.tjr_driver.staticmethod.ChangeDateFormat;

import java.util.ArrayList;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.MyViewHolder> {
    private Context mActivity;
    private View.OnClickListener onClickListener;
    private ArrayList<ModelCredit> mModelCreditsList;
    private String incoming;

    public TransactionsAdapter(Context mActivity, View.OnClickListener onClickListener, ArrayList<ModelCredit> modelCreditsList, String incoming) {
        this.mActivity = mActivity;
        this.onClickListener = onClickListener;
        this.mModelCreditsList = modelCreditsList;
        this.incoming = incoming;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_booking_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.tv_booking.setText(mActivity.getString(R.string.booking_id_str)
                .concat(mModelCreditsList.get(position).getBooking_id()));

        // The type is compared against Constant.CREDIT, DEBIT and REQUESTED in that order, and
        // getType must not return null. A type matching none of them sets no colour, so a recycled
        // row keeps the colour from its earlier bind.
        if (mModelCreditsList.get(position).getType().equals(Constant.CREDIT)) {
            holder.tv_amount.setTextColor(mActivity.getResources().getColor(R.color.colorCredit));
        } else if (mModelCreditsList.get(position).getType().equals(Constant.DEBIT)) {
            holder.tv_amount.setTextColor(mActivity.getResources().getColor(R.color.colorDebit));
        } else if (mModelCreditsList.get(position).getType().equals(Constant.REQUESTED)) {
            holder.tv_amount.setTextColor(mActivity.getResources().getColor(R.color.colorRequest));
        }

        // The counter is one-based: position 0 shows "1".
        holder.tv_count.setText(String.valueOf((position + 1)));

        String date = mModelCreditsList.get(position).getBooking_date();

        // Stored dates are expected as yyyy-MM-dd and are shown as abbreviated month, day and
        // year.
        String finalDate = ChangeDateFormat.getDateFormatFromOneToOther(date, "yyyy-MM-dd", "MMM dd yyyy");
        holder.tv_date.setText(finalDate);

        // incoming must not be null, because equals is called on it. In credit mode a DEBIT of "5"
        // shows the negative_sign string followed by "5", while CREDIT and REQUESTED show "5"
        // alone.
        if (incoming.equals("creditFragment")) {
            if (mModelCreditsList.get(position).getType().equals(Constant.DEBIT)) {
                holder.tv_amount.setText(mActivity.getString(R.string.negative_sign)
                        .concat(mModelCreditsList.get(position).getAmount()));
            } else {
                holder.tv_amount.setText(mModelCreditsList.get(position).getAmount());
            }
        } else {
            // Outside credit mode every type, debits included, gets the same dollar_ prefix with
            // no sign.
            holder.tv_amount.setText(mActivity.getString(R.string.dollar_).concat(mModelCreditsList.get(position).getAmount()));
        }
    }

    @Override
    public int getItemCount() {
        return mModelCreditsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_booking, tv_count, tv_amount, tv_date;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_booking = itemView.findViewById(R.id.tv_booking);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_date = itemView.findViewById(R.id.tv_date);
        }

    }
}
