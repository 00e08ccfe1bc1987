/*
 * Lists BookingData entries as booking cards and signals when the last one is bound so the caller
 * can load more. Each bind maps the ride status string to a code and uses that code to choose the
 * status text, its colour and whether the amount shows. It then fills the rider, booking id,
 * addresses and a reformatted accept time. The caller's click listener is attached to each card
 * with the position as tag. setOnBottomReachedListener must be called before the last row is
 * bound, and because the list is held by reference the caller must notify the adapter after
 * changing it.
 */
package com.talnoria.tjr_driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.common.OnBottomReachedListener;
import com.talnoria.tjr_driver.model.BookingData;
import com.talnoria.tjr_driver.staticmethod.ChangeDateFormat;

import java.util.ArrayList;

public class MyBookingsAdapter extends RecyclerView.Adapter<MyBookingsAdapter.MyViewHolder> {
    private Context mActivity;
    private View.OnClickListener onClickListener;
    private ArrayList<BookingData> mBookingDataList;
    private OnBottomReachedListener onBottomReachedListener;

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    public MyBookingsAdapter(Context mActivity,  View.OnClickListener onClickListener, ArrayList<BookingData> bookingDataList) {
        this.mActivity = mActivity;
        this.onClickListener=onClickListener;
        this.mBookingDataList=bookingDataList;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_booking_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // getRideStatus must not return null, because a switch on a null String throws
        // NullPointerException.
        String status = mBookingDataList.get(position).getRideStatus();
        // Reset on every bind because holders are recycled. Only completed rides make the amount
        // visible again, and only the statuses handled below set a status text.
        holder.ll_amount.setVisibility(View.GONE);
        holder.ride_status_val.setText("");
        int rideStatus;
        // Maps status strings to codes 0 to 5 with case-sensitive matching; any other string, such
        // as "Complete", becomes -1.
        switch (status) {
            case "booked":
                rideStatus = 0;
                break;
            case "accept":
                rideStatus = 1;
                break;
            case "start":
                rideStatus = 2;
                break;
            case "complete":
                rideStatus = 3;
                break;
            case "payment_due":
                rideStatus = 4;
                break;
            case "reject":
                rideStatus = 5;
                break;
            default:
                rideStatus = -1;
                break;
        }

        // accept, start and payment_due leave the status text empty.
        switch (rideStatus) {
            case 0:
                holder.ride_status_val.setText(mActivity.getString(R.string.ride_progress));
                holder.ride_status_val.setTextColor( ContextCompat.getColor(mActivity, R.color.inprogress));
                break;
            case 1:
            case 2:
                break;
            // For example "complete" maps to 3, which gives the completed label and colour and is
            // the only case that shows the total amount.
            case 3:
                holder.ride_status_val.setText(mActivity.getString(R.string.ride_completed));
                holder.ride_status_val.setTextColor(ContextCompat.getColor(mActivity, R.color.completed));
                holder.ll_amount.setVisibility(View.VISIBLE);
                break;
            case 4:
                break;
            case 5:
                holder.ride_status_val.setText(mActivity.getString(R.string.ride_cancelled));
                holder.ride_status_val.setTextColor(ContextCompat.getColor(mActivity, R.color.cancelled));
                break;
            default:
                holder.ride_status_val.setText("");
                break;
        }
        // TextView marquee scrolling runs only while the view is selected, so this lets long
        // addresses scroll if the layout uses marquee ellipsizing.
        holder.tv_starting_address.setSelected(true);
        holder.tv_end_address.setSelected(true);
        holder.tv_end_address1.setSelected(true);

        holder.tv_rider_name.setText(mBookingDataList.get(position).getUserName());

        // Built as the booking label, then the hash string, then the id; concat throws
        // NullPointerException if getBookingId returns null.
        holder.tv_booking_id.setText(mActivity.getString(R.string.booking_id_str)
                .concat(mActivity.getString(R.string.hash))
                .concat(mBookingDataList.get(position).getBookingId()));

        holder.tv_starting_address.setText(mBookingDataList.get(position).getSourceLocation());
        holder.tv_end_address.setText(mBookingDataList.get(position).getDestiLocation());
        holder.tv_total_amount.setText(mBookingDataList.get(position).getTotalAmount());

        mBookingDataList.get(position).getUpdatedAt();

        // Converts the accept time from yyyy-MM-dd HH:mm:ss to a display of weekday, day, month,
        // year and 24-hour time; what appears for unparseable input depends on ChangeDateFormat.
        holder.tv_date.setText(ChangeDateFormat.getDateFormatFromOneToOther(mBookingDataList.get(position).getRideAcceptTime(),
                "yyyy-MM-dd HH:mm:ss", "EEE dd MMM, yyyy, HH:mm"));

        holder.ll_main.setOnClickListener(onClickListener);
        // The position tag lets the shared listener find the tapped booking in the list.
        holder.ll_main.setTag(position);

        // The second destination row appears only for a non-null, non-empty value, and its text is
        // not updated when the row is hidden.
        if (mBookingDataList.get(position).getDestiLocation2() != null &&
                !mBookingDataList.get(position).getDestiLocation2().equalsIgnoreCase("")) {
            holder.second_address.setVisibility(View.VISIBLE);
            holder.tv_end_address1.setText(mBookingDataList.get(position).getDestiLocation2());
        } else {
            holder.second_address.setVisibility(View.GONE);
        }

        // Fires each time the last row is bound, not just once: with 10 bookings, binding position
        // 9 calls onBottomReached(9), and scrolling back to it calls it again. The listener must
        // be set beforehand, otherwise this throws NullPointerException.
        if (position == mBookingDataList.size() - 1) {
            onBottomReachedListener.onBottomReached(position);
        }

    }

    @Override
    public int getItemCount() {
        return mBookingDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_main, ll_amount;
        TextView tv_rider_name, tv_date, tv_booking_id, ride_status_val, tv_starting_address, tv_end_address, tv_total_amount, tv_end_address1;
        ConstraintLayout second_address;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_main = itemView.findViewById(R.id.ll_main);
            ll_amount = itemView.findViewById(R.id.ll_amount);
            tv_rider_name = itemView.findViewById(R.id.tv_rider_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_booking_id = itemView.findViewById(R.id.tv_booking_id);
            ride_status_val = itemView.findViewById(R.id.ride_status_val);
            tv_starting_address = itemView.findViewById(R.id.tv_starting_address);
            tv_end_address = itemView.findViewById(R.id.tv_end_address);
            tv_total_amount = itemView.findViewById(R.id.tv_total_amount);
            tv_end_address1 = itemView.findViewById(R.id.tv_end_address1);
            second_address = itemView.findViewById(R.id.second_address);
        }
    }
}
