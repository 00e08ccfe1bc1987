/*
 * RecyclerView adapter that fills each row_notification_item row from the ModelDataList item at
 * its position. A row shows the title, the message and the creation time, reformatted by
 * ChangeDateFormat. The caller supplies one click listener that serves every row, and the Integer
 * position tag on ll_main tells the rows apart. The list passed in is the list shown, so its size
 * is the item count.
 */
package com.talnoria.tjr_driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.model.ModelDataList;
import com.talnoria.tjr_driver.staticmethod.ChangeDateFormat;

import java.util.ArrayList;

/**
 * Lists the driver's notifications with their title, message and date.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.MyViewHolder> {
    private View.OnClickListener onClickListener;
    /**
     * Held as given, not copied. Changes to it appear only after the caller notifies the adapter.
     */
    private ArrayList<ModelDataList> mDataList;

    public NotificationsAdapter(Context mActivity, View.OnClickListener onClickListener, ArrayList<ModelDataList> dataList) {
        this.onClickListener = onClickListener;
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. parent is still passed
        // so the row gets layout params that fit it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tv_title.setText(mDataList.get(position).getTitle());
        holder.tv_message.setText(mDataList.get(position).getMessage());
        // The stored time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as a short weekday,
        // two-digit day, short month, year and 24-hour time.
        holder.tv_date.setText(ChangeDateFormat.getDateFormatFromOneToOther(mDataList.get(position).getCreatedAt(),
                "yyyy-MM-dd HH:mm:ss", "EEE dd MMM, yyyy, HH:mm"));

        // The position tag lets the shared click listener find the notification in the list.
        holder.ll_main.setOnClickListener(onClickListener);
        holder.ll_main.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_main;
        TextView tv_title, tv_message, tv_date;

        /**
         * Looks each view up once per row, so binding a row does not search the view tree again.
         */
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_main = itemView.findViewById(R.id.ll_main);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
