/*
 * A message row: bind stores the message and its position, fills the title and content, and shows
 * the unread mark. The icon's size is fixed once in the constructor from the values passed in.
 * Taps report the stored message and position.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import model.Book;
import util.TextUtil;

/**
 * One message: title, content and an unread mark (read state 2 is read). A tap reports the message
 * and its position, so the list can mark it read.
 */
public class MessageHolder extends RecyclerView.ViewHolder {

    public interface MessageListener {
        void onMessageClick(Book message, int position);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final ImageView iconView;
    private final View unreadView;
    private Book message;
    /**
     * This is the position at bind time. It becomes stale if rows move without being bound again.
     */
    private int position;

    public MessageHolder(View itemView, MessageListener listener, int itemWidth, int itemHeight) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_message_title);
        contentView = itemView.findViewById(R.id.tv_message_content);
        iconView = itemView.findViewById(R.id.iv_message);
        unreadView = itemView.findViewById(R.id.v_message_unread);
        // The size is set once, in pixels, and is the same for every bind of this holder.
        iconView.getLayoutParams().width = itemWidth;
        iconView.getLayoutParams().height = itemHeight;
        itemView.setOnClickListener(v -> {
            // Ignored before the first bind, or when no listener was given.
            if (listener != null && message != null) listener.onMessageClick(message, position);
        });
    }

    public void bind(Book message, int position) {
        this.message = message;
        this.position = position;
        TextUtil.setText(titleView, message.title);
        TextUtil.setText(contentView, message.content);
        // Any read state other than 2 counts as unread; for example, 0 and 1 both show the mark.
        unreadView.setVisibility(message.readState != 2 ? View.VISIBLE : View.GONE);
    }
}
