/*
 * Lists notification messages from the GeneralDeclaration singleton in a RecyclerView that
 * supports right swipes, with a trash icon that toggles multi-select deletion. onCreate registers
 * the fragment with the MessageInteractor singleton. initVarriables builds the adapter, touch
 * helper and decorations in onViewCreated, and again in onResume once an adapter exists. Switching
 * the trash icon off hands the adapter to the interactor so it can delete the checked items.
 * itemDelete and itemRemoved switch to the empty-state panel when the list becomes empty.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.adapters.MessageAdapter;
import ii.co.hotmobile.HotMobileApp.adapters.MessageItemDecoration;
import ii.co.hotmobile.HotMobileApp.adapters.MessageItemTouchHelper;
import ii.co.hotmobile.HotMobileApp.adapters.MessageSimpleCallback;
import ii.co.hotmobile.HotMobileApp.adapters.SwipeAdapter;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.interactors.MessageInteractor;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.models.Swipeable;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;

public class MessageFragment extends AppFragment implements SwipeAdapter.onItemClick, View.OnClickListener, MessageAdapter.OnCheckBoxClicked, MessageInteractor.IMessageInteractor {

    private MessageAdapter messageAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MessageItemTouchHelper mItemTouchHelper;
    /**
     * Holds the list returned by GeneralDeclaration; itemDelete and itemRemoved read its size to
     * decide when to show the empty state.
     */
    private ArrayList<Message> messageArrayList;
    private ImageView ivTrash, ivDivider;
    private TextView tvTrashMessage, tvNoMessages;
    private MessageInteractor messageInteractor;
    private RelativeLayout rlNoMessagesContainer;

    private Strings strings = Strings.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The interactor gets the activity and this fragment as callback before the superclass
        // onCreate runs.
        messageInteractor = MessageInteractor.getInstance();
        messageInteractor.setMessageWs(getActivity(),this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.message_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ivTrash = (ImageView) view.findViewById(R.id.iv_trash);
        rlNoMessagesContainer = (RelativeLayout) view.findViewById(R.id.rl_container_messages);
        tvNoMessages = (TextView) view.findViewById(R.id.tv_no_Messages);
        tvTrashMessage = (TextView) view.findViewById(R.id.tv_trash_message);
        ivDivider = (ImageView) view.findViewById(R.id.iv_divider);

        ivTrash.setOnClickListener(this);

        // The fragment is registered again each time its view is created, so the interactor refers
        // to the current views.
        messageInteractor.setMessageFragment(this);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initVarriables();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is rebuilt on resume only after an adapter has been built once. A screen that
        // first opened with no messages is not refreshed here.
        if (messageAdapter != null) {
            initVarriables();
        }

    }


    @Override
    public void itemClick(Swipeable message) {

    }

    @Override
    public void itemChoosed(Swipeable message, boolean isRiteSwipe) {

    }

    @Override
    public void itemDelete(Swipeable message) {
        // Runs after the adapter removes an item; once nothing is left, the list is replaced by
        // the empty-state panel.
        if (messageArrayList.size() == 0) {
            updateUiWhenThereIsNoMessages();
        }
    }

    @Override
    public void itemRemoved() {
        if (messageArrayList.size() == 0) {
            updateUiWhenThereIsNoMessages();
        }
    }

    @Override
    public void longClick(Swipeable message) {

    }

    @Override
    public void userSwipe(Swipeable message) {

    }

    /**
     * Hides the trash icon, list and divider, and shows the container with the localized
     * "Massages_no_messages" text.
     */
    public void updateUiWhenThereIsNoMessages() {
        ivTrash.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        ivDivider.setVisibility(View.GONE);
        rlNoMessagesContainer.setVisibility(View.VISIBLE);
        String noMessage = strings.getString("Massages_no_messages");
        tvNoMessages.setText(noMessage);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_trash:
                // The icon's selected state serves as the selection-mode flag, and the adapter's
                // checkboxes follow it.
                if (ivTrash.isSelected()) {
                    ivTrash.setSelected(false);
                    ivTrash.setBackgroundResource(R.drawable.trash_off);
                    tvTrashMessage.setVisibility(View.INVISIBLE);
                    messageAdapter.showCheckBox(ivTrash.isSelected());
                    // Called after the checkboxes are hidden, so the interactor works on the
                    // adapter with selection mode already ended.
                    messageInteractor.checkIfNeedToDeleteItems(messageAdapter);

                } else {
                    ivTrash.setSelected(true);
                    ivTrash.setBackgroundResource(R.drawable.trash_on);
                    tvTrashMessage.setVisibility(View.VISIBLE);
                    messageAdapter.showCheckBox(ivTrash.isSelected());
                }
                break;
        }
    }

    @Override
    public void checkBoxClicked(Message message) {
        // Each checkbox toggle is passed to the interactor, which tracks the messages chosen for
        // deletion.
        messageInteractor.checkIfNeedToDeleteOrAdd(message);
    }

    @Override
    public void OnDataReady(final ArrayList<Message> messages) {

        // Only hides the loader; the messages argument is not applied to the list.
        AppLoader.hide();
    }


    private void initVarriables() {

        messageArrayList = GeneralDeclaration.getInstance().getNotificationsAndBenefits().getNotificationsArrayList();

        if (messageArrayList == null || messageArrayList.size() == 0) {
            updateUiWhenThereIsNoMessages();
        } else {
            ivTrash.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ivDivider.setVisibility(View.VISIBLE);
            linearLayoutManager = new LinearLayoutManager(getContext());
            messageAdapter = new MessageAdapter(getActivity(), messageArrayList, recyclerView, getFragmentManager(), this);
            messageAdapter.setOnClickListener(this);
            // Reapplies the current trash state so that a rebuild during selection mode keeps the
            // checkboxes visible.
            messageAdapter.showCheckBox(ivTrash.isSelected());
            recyclerView.setAdapter(messageAdapter);
            recyclerView.setLayoutManager(linearLayoutManager);

            ItemTouchHelper.Callback callback =
                    new MessageSimpleCallback(0, ItemTouchHelper.RIGHT, recyclerView);
            // Detaching the previous helper stops two helpers from handling touches after a
            // rebuild.
            if (mItemTouchHelper != null) {
                mItemTouchHelper.attachToRecyclerView(null);
            }
            // Cleared before the new touch helper attaches, because the helper is itself a
            // decoration that draws the swiped row.
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            mItemTouchHelper = new MessageItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(recyclerView);
            String multipleString = strings.getString("Massages_multiple_text");
            tvTrashMessage.setText(multipleString);
            // Added after the removal loop and the helper attach, so each rebuild leaves one
            // MessageItemDecoration instead of stacking them.
            recyclerView.addItemDecoration(new MessageItemDecoration(getActivity()));

        }

    }

    public ArrayList<Message> getMessageArrayList() {

        return messageArrayList;
    }

    private ArrayList<Message> getFakeMessages() {
        messageArrayList = new ArrayList<Message>();

        return messageArrayList;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops only this fragment's reference to the interactor; the singleton itself is not
        // reset here.
        messageInteractor = null;
    }
}
