package ii.co.hotmobile.HotMobileApp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.models.MessageInLobby;

import java.util.ArrayList;

/**
 * The lobby's horizontal message cards: headline, text and a details button. Several messages
 * use the normal card (messeges_grid_adapter_row_normal), where only the focused card is at full
 * opacity and the rest at 0.5 (the first card starts focused); a single message uses the wide
 * card (messeges_grid_adapter_row_one_msg). A tap on a card or its button reports the message.
 */
public class MyMessagesContainerAdapter extends RecyclerView.Adapter<MyMessagesContainerAdapter.MessageCardHolder> {

    private final Context context;
    private ArrayList<MessageInLobby> messageList;
    private MessagesContainerAdapterListener listener;
    private boolean isOneMsg;
    private View oldItemFocused;

    public MyMessagesContainerAdapter(Context context, ArrayList<MessageInLobby> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    @Override
    public int getItemViewType(int position) {
        return isOneMsg ? R.layout.messeges_grid_adapter_row_one_msg : R.layout.messeges_grid_adapter_row_normal;
    }

    @Override
    public MessageCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType;
        return new MessageCardHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageCardHolder holder, int position) {
        final MessageInLobby message = messageList.get(position);
        holder.headline.setText(message.getHeadline());
        holder.description.setText(message.getMessage());
        View.OnClickListener click = v -> {
            if (listener != null) {
                listener.onMessageContainerClicked(message);
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.detailsButton.setOnClickListener(click);

        boolean focused = isOneMsg || (oldItemFocused == null ? position == 0 : oldItemFocused == holder.itemView);
        holder.itemView.setAlpha(focused ? 1f : 0.5f);
        if (focused) {
            oldItemFocused = holder.itemView;
        }
    }

    @Override
    public int getItemCount() {
        return messageList == null ? 0 : messageList.size();
    }

    public void setListener(MessagesContainerAdapterListener listener) {
        this.listener = listener;
    }

    public void setIsOneMsg(boolean isOneMsg) {
        this.isOneMsg = isOneMsg;
    }

    public View getOldItemFocused() {
        return oldItemFocused;
    }

    public void setOldItemFocused(View oldItemFocused) {
        this.oldItemFocused = oldItemFocused;
    }

    /**
     * Replaces the messages; the first card is focused again.
     */
    public void setMessageList(ArrayList<MessageInLobby> messageList) {
        this.messageList = messageList;
        oldItemFocused = null;
        notifyDataSetChanged();
    }

    static class MessageCardHolder extends RecyclerView.ViewHolder {
        final TextView headline;
        final TextView description;
        final View detailsButton;

        MessageCardHolder(View view) {
            super(view);
            headline = view.findViewById(R.id.tvHeadLine_MessagesContainer_Row);
            description = view.findViewById(R.id.tvDescription_MessagesContainer_Row);
            detailsButton = view.findViewById(R.id.tv_details_btn_MessagesContainer_Row);
        }
    }

    public interface MessagesContainerAdapterListener {
        void onMessageContainerClicked(MessageInLobby messageInLobby);
    }
}
