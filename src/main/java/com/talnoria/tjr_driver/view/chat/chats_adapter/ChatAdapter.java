/*
 * Shows chat messages from a Firebase Realtime Database query in a RecyclerView. A message whose
 * sender matches the stored logged-in user gets the right-side row layout, and any other message
 * gets the left-side one. getItemViewType reads the sender from the options' snapshot list,
 * onCreateViewHolder inflates the matching layout, and both row kinds are filled by one shared
 * helper. The logged-in user ID is read from local storage once, in the constructor, so an
 * existing adapter never picks up a later change of user.
 */
package com.talnoria.tjr_driver.view.chat.chats_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.constants.Constant;
import com.talnoria.tjr_driver.model.ModelUser;
import com.talnoria.tjr_driver.staticmethod.ChangeDateFormat;
import com.talnoria.tjr_driver.staticmethod.TimeAgo;
import com.talnoria.tjr_driver.storage.StorageUtil;
import com.talnoria.tjr_driver.view.chat.chat_models.Chat;

import java.util.Date;

public class ChatAdapter extends FirebaseRecyclerAdapter<Chat,ChatAdapter.MyViewHolder> {


    private Context mContext;
    private ModelUser modelUser;
    private String loggedInUserID;
    private FirebaseRecyclerOptions<Chat> mOptions;
    private final int VIEW_RIGHT=0;
    private final int VIEW_LEFT=1;


    /**
     * The options are kept because getItemViewType reads the sender straight from their snapshot
     * list. Stored user info must be present, or calling getId on it throws.
     */
    public ChatAdapter(@NonNull FirebaseRecyclerOptions<Chat> options, Context context) {
        super(options);
        this.mContext=context;
        modelUser=new StorageUtil(mContext).getUserInfo();
        loggedInUserID=modelUser.getId();
        mOptions=options;
    }


    @Override
    protected void onBindViewHolder(@NonNull MyViewHolder viewHolder,final int position, @NonNull Chat model) {
        // Both cases bind the same way, so the left and right rows differ only in the layout
        // chosen in onCreateViewHolder.
        switch (getItemViewType(position)){
            case VIEW_LEFT:
                getData_LEFT_RIGHT(viewHolder,model,position,mOptions);
                break;
            case VIEW_RIGHT:
                getData_LEFT_RIGHT(viewHolder,model,position,mOptions);
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {

        // A snapshot whose sender equals the logged-in ID gives VIEW_RIGHT (0), which inflates
        // row_chat_right. Any other sender gives VIEW_LEFT (1). A null sender ID throws here.
        if(mOptions.getSnapshots().get(position).getSenderID().equals(loggedInUserID)){
            return VIEW_RIGHT;
        }else{
            return VIEW_LEFT;
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType){
            case VIEW_RIGHT:
                view=layoutInflater.inflate(R.layout.row_chat_right,parent,false);
                return  new MyViewHolder(view);
            case VIEW_LEFT:
                view=layoutInflater.inflate(R.layout.row_chat_left,parent,false);
                return  new MyViewHolder(view);
        }
        return null;
    }




    private void getData_LEFT_RIGHT(@NonNull final MyViewHolder viewHolder, final Chat model, final int position, final FirebaseRecyclerOptions<Chat> mOptions) {

        viewHolder.messageTextView.setText(model.getMessage());

        // Only text messages force the message view visible. Other content types keep whatever
        // visibility the layout or a recycled holder already had.
        if(model.getContentType().equals(Constant.MESSAGE_TYPE_TEXT))
        {
            viewHolder.messageTextView.setVisibility(View.VISIBLE);
            viewHolder.messageTextView.setText(model.getMessage());

        }
        // With no timestamp the time view is left alone, so a recycled row can still show an
        // earlier message's time.
        if(model.getTimestamp()!=null) {

            String formate="yyyy-MM-dd HH:mm:ss";
            // The timestamp is stored as a string of epoch milliseconds. For example, "60000"
            // parses to 60000 ms, then goes through a formatted Date and back to milliseconds
            // before TimeAgo turns it into relative text. A string that is not numeric throws
            // NumberFormatException.
            long timestampMillis=Long.parseLong(model.getTimestamp());
            Date date = ChangeDateFormat.getDateTimeFromMillisecond(formate,timestampMillis);
            long millisecond = ChangeDateFormat.milliseconds(date);
            String lastSeenTime = TimeAgo.getTimeFromMilli(millisecond, mContext);
            viewHolder.txt_message_time.setText(lastSeenTime);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView messageTextView;
        TextView txt_message_time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);



            messageTextView = itemView.findViewById(R.id.txt_message);
            txt_message_time=itemView.findViewById(R.id.txt_time);

            // The date header is hidden in every row, whichever side it is on.
            itemView.findViewById(R.id.txt_date).setVisibility(View.GONE);
        }
    }
}
