/*
 * Shows and sends the messages of one conversation in the Firebase Realtime Database. onCreate
 * builds the node id from the stored user's id and the intent extra, stores it, and opens the
 * database reference. setUI then binds a query on that reference to ChatAdapter. The adapter only
 * takes updates between onStart and onStop. sendMessage writes to the same reference and never
 * touches the list itself, so new entries reach the screen only through the adapter's query.
 */
package com.talnoria.tjr_driver.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.constants.Constant;
import com.talnoria.tjr_driver.model.TempBookingData;
import com.talnoria.tjr_driver.services.MyFcmListenerService;
import com.talnoria.tjr_driver.storage.StorageUtil;
import com.talnoria.tjr_driver.view.chat.chat_models.Chat;
import com.talnoria.tjr_driver.view.chat.chats_adapter.ChatAdapter;

/**
 * Chat between the driver and one rider (extra "otherUserID"). The conversation lives at
 * Chats/{driverID}_{riderID}; that node id is kept as the temp booking data so that pickup
 * deletes the node when the ride ends.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {

    private DatabaseReference chatReference;
    private ChatAdapter chatAdapter;
    private String loggedInUserID;
    private EditText edt_message;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Opened from a chat push: that notification is done with.
        if (getIntent().hasExtra("notification_id"))
            MyFcmListenerService.cancelNotification(getIntent().getIntExtra("notification_id", 0));

        StorageUtil storageUtil = new StorageUtil(this);
        loggedInUserID = storageUtil.getUserInfo().getId();
        // The logged-in user's id always comes first, so user 7 with rider 42 gives 7_42. A
        // missing extra gives 7_null.
        String chatNodeID = loggedInUserID + "_" + getIntent().getStringExtra("otherUserID");
        TempBookingData tempBookingData = new TempBookingData();
        tempBookingData.setChatNodeID(chatNodeID);
        // The TempBookingData object is new, so only its chat node id is set when it is stored.
        storageUtil.storeTempBookingData(tempBookingData);

        // Must be set before setUI, which builds the adapter's query from this reference.
        chatReference = FirebaseDatabase.getInstance().getReference("Chats").child(chatNodeID);
        setUI();
    }

    private void setUI() {
        ((TextView) findViewById(R.id.tv_ab_title)).setText(getString(R.string.chat_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
        ImageView iv_send = findViewById(R.id.iv_send);
        iv_send.setOnClickListener(this);
        edt_message = findViewById(R.id.edt_message);

        recyclerView = findViewById(R.id.recycler_view_chat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end fills the list from the bottom, the way chats read.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        FirebaseRecyclerOptions<Chat> options = new FirebaseRecyclerOptions.Builder<Chat>()
                .setQuery(chatReference, Chat.class)
                .build();
        chatAdapter = new ChatAdapter(options, this);
        // Keeps the newest message in view.
        chatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Jumps to the last item on every insertion, so a user who has scrolled up to
                // older messages is taken back to the bottom.
                recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        });
        recyclerView.setAdapter(chatAdapter);
    }

    private void sendMessage() {
        // Text that is empty after trimming sends nothing and leaves the field as it is.
        String message = edt_message.getText().toString().trim();
        if (message.isEmpty())
            return;
        // push() creates a child key that sorts by creation time, and the query lists children by
        // key, so messages appear in the order they were sent.
        chatReference.push().setValue(new Chat(loggedInUserID, message, Constant.MESSAGE_TYPE_TEXT,
                String.valueOf(System.currentTimeMillis())));
        // Cleared as soon as the write is started, without waiting for it to succeed or fail.
        edt_message.setText("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_send:
                sendMessage();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting here and stopping in onStop limits database updates to the time the activity is
        // visible. This relies on setUI having created the adapter in onCreate.
        chatAdapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        chatAdapter.stopListening();
    }
}
