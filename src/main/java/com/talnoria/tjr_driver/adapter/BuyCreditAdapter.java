/*
 * Fills a RecyclerView with a fixed ten rows from the row_buy_credit layout, none of them backed
 * by data. Each row's tv_get view gets the one click listener supplied by the caller and is tagged
 * with its row position, so that listener can tell rows apart by reading the tag.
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

public class BuyCreditAdapter extends RecyclerView.Adapter<BuyCreditAdapter.MyViewHolder> {
    private Context mActivity;
    private View.OnClickListener onClickListener;

    public BuyCreditAdapter(Context mActivity,  View.OnClickListener onClickListener) {
        this.mActivity = mActivity;
        this.onClickListener=onClickListener;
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
        // The tag is set again on every bind because holders are recycled, so a reused row reports
        // its current position rather than the one it was first bound to.
        holder.tv_get.setTag(position);
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
       TextView tv_get;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_get=itemView.findViewById(R.id.tv_get);
        }

    }
}
