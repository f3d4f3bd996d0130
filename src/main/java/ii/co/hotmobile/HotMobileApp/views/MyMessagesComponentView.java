/*
 * Shows a horizontal strip of lobby cards that merges home-screen benefit coupons and
 * notifications from the NotificationsAndBenefits singleton. refreshList is the entry point. Its
 * first call with a non-empty list builds the adapter, and later calls swap the adapter's list and
 * scroll back to the start. The view hides itself whenever the merged list is empty. A scroll
 * listener highlights the card that settles into full view by storing it in the adapter. Card
 * clicks come back through onMessageContainerClicked, which looks up the source item by id, opens
 * its screen through MainActivity and logs a Firebase event.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.adapters.MyMessagesContainerAdapter;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.Coupon;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.models.MessageInLobby;
import ii.co.hotmobile.HotMobileApp.models.NotificationsAndBenefits;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.SpeedyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;

public class MyMessagesComponentView extends LinearLayout implements MyMessagesContainerAdapter.MessagesContainerAdapterListener {

    private ImageView ivIcon;
    private TextView tvHeadline;
    private RecyclerView recyclerView;
    /**
     * Stays null until a refreshList call finds at least one message; refreshList checks it to
     * choose between building the list and updating it.
     */
    private MyMessagesContainerAdapter adapter;
    /**
     * Assigned only in setRecyclerView; later refreshes hand a new list straight to the adapter
     * and leave this field as it was.
     */
    private ArrayList<MessageInLobby> messagesList;
    public MyMessagesComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so findViews can only run after this line.
        View.inflate(getContext(), R.layout.my_messages_container_layout, this);
        findViews();
        // The listener is attached before any layout manager or adapter exists, which is why its
        // body returns early when either is null.
        RequestFocusForItem();
    }

    private void RequestFocusForItem() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position;
                    if (layoutManager == null) return;
                    // Returns -1 when no item is fully visible, for example while a card straddles
                    // the edge, and in that case the focus is left unchanged.
                    position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position < 0) return;

                    MyMessagesContainerAdapter adapter = (MyMessagesContainerAdapter) recyclerView.getAdapter();
                    if (adapter == null) return;

                    // Dimming the old view before brightening the new one means a card that is
                    // both old and new ends at full opacity, not 0.5.
                    if (adapter.getOldItemFocused() != null){
                        adapter.getOldItemFocused().setAlpha(0.5f); // opacity out
                    }

                    View visibleView  = layoutManager.findViewByPosition(position);
                    if (visibleView == null) return;

                    visibleView.setAlpha(1f); // opacity in
                    adapter.setOldItemFocused(visibleView);
                }
            }
        });
    }

    private void findViews() {
        ivIcon = findViewById(R.id.icon_myMessagesContainer);

        tvHeadline = findViewById(R.id.tv_headline_myMessagesContainer);
        recyclerView = findViewById(R.id.recyclerView_myMessagesContainer);
        // The headline text is looked up by key from the Strings singleton rather than taken from
        // the layout.
        String sectionHeader = Strings.getInstance().getString(StringName.NewLobby_MyMessages_TitleLBL);
        tvHeadline.setText(sectionHeader);

    }


    private void setRecyclerView(){
        // Returning here leaves adapter null, so the next refreshList call tries to build the list
        // again.
        if (getAllUserMessages().size() == 0) {
            setVisibility(GONE);
            return;
        }

        messagesList = getAllUserMessages();
        adapter =
                new MyMessagesContainerAdapter(getContext(),messagesList);
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // Snapping makes each fling settle on a single card, which the idle-state listener then
        // finds as the first completely visible item.
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        recyclerView.setLayoutManager(layoutManager);
        adapter.setListener(this);
        // The single-message flag is evaluated only here, when the adapter is created.
        if (messagesList.size() == 1)
            adapter.setIsOneMsg(true);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Returns four identical entries built from fixed strings and sorted the same way as the real
     * list; getAllUserMessages returns this list when AppController.isDeveloper is set.
     */
    private ArrayList<MessageInLobby> getFakeMassages(){
        ArrayList<MessageInLobby> al = new ArrayList<>();
        al.add(new MessageInLobby("1","כותרת הארד קודד של בדיקה שאמורה לחרוג מהגבולות"
        ,"המלל הזה הוא מלל שנועד על מנת לחפור יותר מדי למשתמש שאין לו באמת כוח לקרוא את כל מה שכתוב בו","2","",true));
        al.add(new MessageInLobby("1","כותרת הארד קודד של בדיקה שאמורה לחרוג מהגבולות"
                ,"המלל הזה הוא מלל שנועד על מנת לחפור יותר מדי למשתמש שאין לו באמת כוח לקרוא את כל מה שכתוב בו","2","",true));
        al.add(new MessageInLobby("1","כותרת הארד קודד של בדיקה שאמורה לחרוג מהגבולות"
                ,"המלל הזה הוא מלל שנועד על מנת לחפור יותר מדי למשתמש שאין לו באמת כוח לקרוא את כל מה שכתוב בו","2","",true));
        al.add(new MessageInLobby("1","כותרת הארד קודד של בדיקה שאמורה לחרוג מהגבולות"
                ,"המלל הזה הוא מלל שנועד על מנת לחפור יותר מדי למשתמש שאין לו באמת כוח לקרוא את כל מה שכתוב בו","2","",true));
        Collections.sort(al);
        return al;
    }
    /**
     * Builds a new list on each call, keeping only items whose isHomeScreen is true. The last
     * constructor argument is true for coupons and false for notifications, and
     * onMessageContainerClicked relies on that flag to pick which source list to search.
     */
    private ArrayList<MessageInLobby> getAllUserMessages (){
        ArrayList<MessageInLobby> al = new ArrayList<>();

        if (NotificationsAndBenefits.getInstance().getBenefitsArrayList() != null){
            for (int i = 0; i < NotificationsAndBenefits.getInstance().getBenefitsArrayList().size(); i++) {
                String id, header, secondaryHeader, dateToShow,link;

                Coupon coupon = NotificationsAndBenefits.getInstance().getBenefitsArrayList().get(i);
                // An empty deep link falls back to the external website URL. The notification
                // branch below applies the same fallback from application path to URL.
                if (!coupon.getDeepLink().equals(""))
                    link = coupon.getDeepLink();
                else link = coupon.getExternalWebSiteURL();
                id = coupon.getId();
                header = coupon.getHeader();
                secondaryHeader = coupon.getSecondaryHeader();
                // The home-screen order value goes into the slot named dateToShow.
                dateToShow = coupon.getHomeScreenOrder();
                if (coupon.isHomeScreen()) {
                    al.add(new MessageInLobby(id, header, secondaryHeader, dateToShow, link, true));
                }
            }
        }

        if (NotificationsAndBenefits.getInstance().getNotificationsArrayList() != null) {

            for (int i = 0; i < NotificationsAndBenefits.getInstance().getNotificationsArrayList().size(); i++) {
                String id, header, secondaryHeader, dateToShow,link;
                Message m = NotificationsAndBenefits.getInstance().getNotificationsArrayList().get(i);
                if (!m.getApplicationPath().equals(""))
                    link = m.getApplicationPath();
                else link = m.getUrl();

                id = m.getUniqueID();
                header = m.getSubProcessDesc();
                secondaryHeader = m.getMessage();
                dateToShow = m.getHomeScreenOrder();
                if (m.isHomeScreen()) {
                    al.add(new MessageInLobby(id, header, secondaryHeader, dateToShow, link, false));
                }
            }
        }
        // Sorting by MessageInLobby's natural ordering interleaves coupons and notifications, so
        // the result is not grouped by source.
        Collections.sort(al);
        // In developer mode the real, sorted list is discarded in favour of getFakeMassages.
        if (AppController.isDeveloper)
            return getFakeMassages();
        return al;
    }

    @Override
    public void onMessageContainerClicked(MessageInLobby messageInLobby) {
        // When no id matches, campaignType stays null and no screen opens, but the analytics event
        // is still sent with a null type.
        String campaignType = null;
        String idClicked = messageInLobby.getId();
        if (messageInLobby.isBenefit()){
            // Coupons are matched on getId, the same field getAllUserMessages copied into the
            // card's id.
            for (int i = 0; i < NotificationsAndBenefits.getInstance().getBenefitsArrayList().size(); i++) {
                if(NotificationsAndBenefits.getInstance().getBenefitsArrayList().get(i).getId().equals(idClicked)){
                    Coupon c = NotificationsAndBenefits.getInstance().getBenefitsArrayList().get(i);
                    MainActivity.getInstance().getScreenInteractor().goToCouponItemScreenDirectly(MainActivity.getInstance().getClass().getName(), c);
                    campaignType = "coupon";
                    break;
                }
            }
        }
        else {
            // Notifications are matched on getUniqueID, mirroring how their ids were set when the
            // list was built.
            ArrayList<Message> notificationsArrayList = NotificationsAndBenefits.getInstance().getNotificationsArrayList();
            for (int i = 0; i < notificationsArrayList.size(); i++) {
                if (notificationsArrayList.get(i).getUniqueID().equals(idClicked)) {
                    Message message = notificationsArrayList.get(i);
                    MainActivity.getInstance().getScreenInteractor().goDirectlyToMessageItemScreen(MainActivity.getInstance().getClass().getName(), message);
                    campaignType = "notification";
                    break;
                }
            }
        }

        sendFireBaseAnalytics(campaignType, messageInLobby);
    }

    private void sendFireBaseAnalytics(String campaingType, MessageInLobby msg){
        Bundle params = new Bundle();
        // Concatenating with an empty string turns the account type into text and yields "null" if
        // it is null.
        params.putString("profile_type", "" + UserData.getInstance().getUser().getCurrentSubscriber().getUserAccountType());
        params.putString("campaign_title", msg.getHeadline());
        params.putString("campaign_type", campaingType);
        AppController.getInstance().sendFirebaseAnalytics("open_hp_massege", params);
    }
    /**
     * For example, a first call with three messages builds the adapter and shows the view. A later
     * call with zero messages gives the adapter an empty list and hides the view, while the
     * adapter is kept for the next refresh.
     */
    public void refreshList() {
        if (adapter != null){
            adapter.setMessageList(getAllUserMessages());
            recyclerView.smoothScrollToPosition(0);
        }
        else
            setRecyclerView();

        if (getAllUserMessages().size() == 0)
            setVisibility(GONE);
        else
            setVisibility(VISIBLE);
    }

}
