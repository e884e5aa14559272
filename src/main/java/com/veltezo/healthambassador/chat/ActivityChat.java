/*
 * Keeps a chat screen whose typed messages go into a per-account list held in a static map and are
 * drawn by an inner adapter with a short time label. onCreate reads the account and title from the
 * intent, fetches or creates that account's list, and wires the back and send buttons. send
 * appends to the same list object, and the adapter reads it on every call, so notifyDataSetChanged
 * is enough to show a new entry. The list outlives the activity because the map, not the activity,
 * holds it.
 */
package com.veltezo.healthambassador.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat with a doctor: the extra "userId" is the doctor's chat account and "Name" the name shown
 * as the title. Messages the user sends are listed with their time; the conversation with each
 * account is kept while the app runs, so reopening the chat shows it again.
 */
public class ActivityChat extends Activity {

    /** Sent messages per chat account, kept for the life of the process. */
    static final Map<String, List<Message>> CONVERSATIONS = new HashMap<>();

    /**
     * One entry of a conversation: the sender account, the trimmed text, and the epoch
     * milliseconds at sending, which the adapter turns into the time label.
     */
    static class Message {
        final String from;
        final String text;
        final long time;

        Message(String from, String text, long time) {
            this.from = from;
            this.text = text;
            this.time = time;
        }
    }

    ImageView ivBack;
    TextView tvTitle;
    ListView lvMessages;
    EditText etMessage;
    TextView tvSend;

    String userId;
    /**
     * The very list stored in CONVERSATIONS for this account, so anything added here is still
     * there when the chat is reopened.
     */
    List<Message> messages;
    MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the title bar has to happen before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_chat);
        ivBack = (ImageView) findViewById(R.id.chat_back);
        tvTitle = (TextView) findViewById(R.id.chat_title);
        lvMessages = (ListView) findViewById(R.id.chat_list);
        etMessage = (EditText) findViewById(R.id.chat_input);
        tvSend = (TextView) findViewById(R.id.chat_send);

        userId = getIntent().getStringExtra("userId");
        String name = getIntent().getStringExtra("Name");
        // The title falls back to the account id when no name is passed, and to an empty string
        // when neither extra is present.
        tvTitle.setText(TextUtils.isEmpty(name) ? (userId == null ? "" : userId) : name);

        // A missing account id maps to the empty-string key, so every chat opened without an id
        // shares one list.
        String key = userId == null ? "" : userId;
        // CONVERSATIONS is static and shared by all instances; the lock makes the lookup and the
        // insert of a new list one step.
        synchronized (CONVERSATIONS) {
            messages = CONVERSATIONS.get(key);
            if (messages == null) {
                messages = new ArrayList<>();
                CONVERSATIONS.put(key, messages);
            }
        }
        adapter = new MessageAdapter();
        lvMessages.setAdapter(adapter);
        // Opens at the newest message, the last index of the list.
        lvMessages.setSelection(adapter.getCount() - 1);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * Adds the typed text to the conversation and clears the input; empty text is not sent.
     */
    void send() {
        // Trimming means input made only of spaces counts as empty and is not added.
        String text = etMessage.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        String me = EMClient.getInstance().getCurrentUser();
        // The time is stamped now and only formatted later, when the row is drawn.
        messages.add(new Message(me, text, System.currentTimeMillis()));
        etMessage.setText("");
        adapter.notifyDataSetChanged();
        // Jumps to the entry just added, which is the last one.
        lvMessages.setSelection(adapter.getCount() - 1);
    }

    class MessageAdapter extends BaseAdapter {
        /**
         * Month-day hour:minute pattern with no year, so messages from different years look alike.
         */
        final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; both text views are overwritten below, so no
            // stale content remains.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_chat_message, parent, false);
            }
            Message m = messages.get(position);
            TextView tvTime = (TextView) convertView.findViewById(R.id.chat_item_time);
            TextView tvContent = (TextView) convertView.findViewById(R.id.chat_item_content);
            tvTime.setText(timeFormat.format(new Date(m.time)));
            tvContent.setText(m.text);
            return convertView;
        }
    }
}
