/*
 * Renders a fixed twenty rows from the same row_buy_credit layout as the credit purchase list,
 * independent of the ModelCredit list passed in. Each row's tv_get carries the caller's click
 * listener and is tagged with its position, so one listener can identify the tapped row.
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
import com.talnoria.tjr_driver.model.ModelCredit;

import java.util.ArrayList;

public class MyBalanceAdapter extends RecyclerView.Adapter<MyBalanceAdapter.MyViewHolder> {
    private Context mActivity;
    private View.OnClickListener onClickListener;
    private ArrayList<ModelCredit> mModelCreditsList;

    public MyBalanceAdapter(Context mActivity,  View.OnClickListener onClickListener, ArrayList<ModelCredit> modelCreditsList) {
        this.mActivity = mActivity;
        this.onClickListener=onClickListener;
        this.mModelCreditsList=modelCreditsList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_buy_credit, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        holder.tv_get.setOnClickListener(onClickListener);
        // The tag is rewritten on each bind, since a recycled holder would otherwise carry the
        // position of its previous row.
        holder.tv_get.setTag(position);
    }

    @Override
    public int getItemCount() {
        // getItemCount does not read the stored list, so the count stays twenty whether that list
        // is empty, full or null.
        return 20;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
       TextView tv_get;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_get=itemView.findViewById(R.id.tv_get);
        }

    }
}
