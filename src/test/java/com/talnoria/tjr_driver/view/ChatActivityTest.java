/*
 * Tests ChatActivity against Firebase node Chats/1_201, shared by driver "1" and rider "201". It
 * seeds one rider message from five minutes earlier, opens the chat, and checks that row's text,
 * relative time and alignment. It then sends a blank message and a real one, checks that only the
 * real one adds a row, and reads the node back to check the stored fields. row forces a layout so
 * the RecyclerView creates its holders, and stored collects the node after draining the main
 * looper.
 */
package com.talnoria.tjr_driver.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnoria.driver.R;
import com.talnoria.tjr_driver.AppTestBase;
import com.talnoria.tjr_driver.storage.StorageUtil;
import com.talnoria.tjr_driver.view.chat.chat_models.Chat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Chat with the rider over the database. */
public class ChatActivityTest extends AppTestBase {

    /**
     * Under Robolectric a RecyclerView has no view holders until it is measured and laid out.
     * Without this fixed 480 by 800 pass, findViewHolderForAdapterPosition would return null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Children are added in the order the snapshot gives them. The listener stays attached, so
     * each later change would append to the same list.
     */
    private static List<Chat> stored(DatabaseReference chat) {
        List<Chat> messages = new ArrayList<>();
        chat.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot m : snapshot.getChildren()) messages.add(m.getValue(Chat.class));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling runs the queued listener callback on the main thread, so the list is filled
        // before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return messages;
    }

    @Test
    public void showsTheRidersMessageAndSendsTheDriversToTheConversation() {
        storeDriver();
        DatabaseReference chat = FirebaseDatabase.getInstance().getReference("Chats").child("1_201");
        // The node is cleared first so it holds only the seeded message, which keeps positions 0
        // and 1 below predictable.
        chat.removeValue();
        // 5 * 60_000 ms is 300000 ms before now, which the row is expected to show as "5 minutes
        // ago".
        chat.push().setValue(new Chat("201", "Hello driver", "text", String.valueOf(System.currentTimeMillis() - 5 * 60_000)));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("otherUserID", "201");
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.recycler_view_chat);
        View riders = row(list, 0);
        assertEquals("Hello driver", text(riders, R.id.txt_message));
        assertEquals("5 minutes ago", text(riders, R.id.txt_time));
        // The mask keeps only the horizontal part of the gravity: START for the rider's rows, END
        // for the driver's.
        assertEquals(Gravity.START, ((LinearLayout) riders).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);

        EditText message = a.findViewById(R.id.edt_message);
        // This is a whitespace-only message. The row count of 2 below shows it added nothing.
        message.setText("   ");
        a.findViewById(R.id.iv_send).performClick();
        message.setText("On my way");
        a.findViewById(R.id.iv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", message.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        View drivers = row(list, 1);
        assertEquals("On my way", text(drivers, R.id.txt_message));
        assertEquals(Gravity.END, ((LinearLayout) drivers).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);

        List<Chat> messages = stored(chat);
        assertEquals(2, messages.size());
        assertEquals("1", messages.get(1).getSenderID());
        assertEquals("On my way", messages.get(1).getMessage());
        assertEquals("text", messages.get(1).getContentType());
        // Opening the chat also records the node id in the stored temporary booking data.
        assertEquals("1_201", new StorageUtil(a).getTempBookingData().getChatNodeID());
    }
}
