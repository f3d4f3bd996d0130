package ii.co.hotmobile.HotMobileApp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.fragments.MessageItemFragment;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.viewholders.SwipeableViewHolder;

import java.util.ArrayList;

/**
 * The messages list (rows main_message). A row shows the message's title, text, date and image;
 * a tap opens the message (MessageItemFragment). In trash mode each row shows a check box whose
 * taps mark or unmark the message and are reported to OnCheckBoxClicked. Swipe removal and undo
 * come from SwipeAdapter.
 */
public class MessageAdapter extends SwipeAdapter {

    private final Activity activity;
    private final ArrayList<Message> messages;
    private final RecyclerView recyclerView;
    private final FragmentManager fragmentManager;
    private final OnCheckBoxClicked onCheckBoxClicked;
    private boolean isCheckBoxShown;

    public MessageAdapter(Activity activity, ArrayList<Message> messages, RecyclerView recyclerView,
                          FragmentManager fragmentManager, OnCheckBoxClicked onCheckBoxClicked) {
        super(messages);
        this.activity = activity;
        this.messages = messages;
        this.recyclerView = recyclerView;
        this.fragmentManager = fragmentManager;
        this.onCheckBoxClicked = onCheckBoxClicked;
    }

    /**
     * Shows or hides the check boxes. Hiding them clears every mark.
     */
    public void showCheckBox(boolean show) {
        isCheckBoxShown = show;
        if (!show) {
            for (Message message : messages) {
                message.setIsSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isCheckBoxShown() {
        return isCheckBoxShown;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.main_message, parent, false);
        final MessageViewHolder holder = new MessageViewHolder(view);
        view.setOnClickListener(v -> {
            int position = recyclerView.getChildAdapterPosition(v);
            if (position != RecyclerView.NO_POSITION && !isCheckBoxShown) {
                openMessage(messages.get(position));
            }
        });
        holder.checkBox.setOnClickListener(v -> {
            int position = recyclerView.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION) {
                Message message = messages.get(position);
                message.setIsSelected(!message.getIsSelected());
                notifyItemChanged(position);
                onCheckBoxClicked.checkBoxClicked(message);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        MessageViewHolder holder = (MessageViewHolder) viewHolder;
        Message message = messages.get(position);
        holder.titleTextView.setText(message.getSubProcessDesc());
        holder.contentTextView.setText(message.getMessage());
        holder.dateTextView.setText(message.getDateTime());
        try {
            Picasso.get().load(message.getImage()).into(holder.imageView);
        } catch (Exception e) {
            holder.imageView.setImageDrawable(null);
        }
        holder.checkBox.setVisibility(isCheckBoxShown ? View.VISIBLE : View.GONE);
        holder.checkBox.setImageResource(message.getIsSelected() ? R.drawable.check_box_on : R.drawable.check_box_off);
    }

    private void openMessage(Message message) {
        MessageItemFragment fragment = new MessageItemFragment();
        fragment.setMessage(message);
        fragmentManager.beginTransaction()
                .addToBackStack(fragment.getClass().getName())
                .replace(R.id.container, fragment)
                .commit();
    }

    static class MessageViewHolder extends SwipeableViewHolder {
        final TextView titleTextView;
        final TextView contentTextView;
        final TextView dateTextView;
        final ImageView imageView;
        final ImageView checkBox;

        MessageViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.title_textview_email_dialog);
            contentTextView = view.findViewById(R.id.content_textview);
            dateTextView = view.findViewById(R.id.tv_date);
            imageView = view.findViewById(R.id.iv_messageImage);
            checkBox = view.findViewById(R.id.iv_checkBox);
        }
    }

    public interface OnCheckBoxClicked {
        void checkBoxClicked(Message message);
    }
}
