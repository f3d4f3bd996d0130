package ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.MySubscriberInfoIteractor;
import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.actionbar.MyFastChangeSubscriberInteractor;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.models.PersonalInfoModel;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.views.SlotView;
import ii.co.hotmobile.HotMobileApp.views.SubscriberItemView;

/**
 * The edit-details screen of a strict-logged-in user (update_user_info_fragment_layout): the
 * account's contact and address (UserInfoView), the subscriber's SMS contact
 * (SubscriberInfoView), the bill delivery (InvoiceInfoView) and a row of the account's other
 * subscribers. The personal info is requested each time the view is made, and again after a
 * successful save; tapping another subscriber swaps to it and reloads. Opening one section puts
 * the others back in their static mode.
 */
public class UpdateUserInfoFragment extends AppFragment
        implements SubscriberItemView.onItemClick, MySubscriberInfoIteractor.InfoInteractorListener {

    private UpdateUserInteractor interactor;
    private ScrollView mainContainer;
    private UserInfoView userInfoView;
    private SubscriberInfoView subscriberInfoView;
    private InvoiceInfoView invoiceInfoView;
    private SlotView subscribersSlotView;
    private HorizontalScrollView subscribersScrollView;
    private ViewGroup subscriberLayout;

    /**
     * Given the section the user acted on; the other sections return to static mode. Any other
     * view (the screen's background) closes all three.
     */
    public View.OnClickListener closeViewsListener = v -> {
        if (v != invoiceInfoView) {
            invoiceInfoView.closeOptions();
        }
        if (v != subscriberInfoView) {
            subscriberInfoView.showStaticMode();
        }
        if (v != userInfoView) {
            userInfoView.showStaticMode();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        interactor = new UpdateUserInteractor(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.update_user_info_fragment_layout, container, false);
        mainContainer = view.findViewById(R.id.mainContainer_UpdateUserInfo);
        userInfoView = view.findViewById(R.id.userInfoView_UpdateUserInfo);
        subscriberInfoView = view.findViewById(R.id.subscriberInfoVie_UpdateUserInfo);
        invoiceInfoView = view.findViewById(R.id.invoiceInfoView_UpdateUserInfo);
        subscribersSlotView = view.findViewById(R.id.subscriber_slotview_UpdateUserInfo);
        subscribersScrollView = view.findViewById(R.id.subscriber_scrollview_UpdateUserInfo);
        subscriberLayout = view.findViewById(R.id.subscribers_layout_UpdateUserInfo);
        view.findViewById(R.id.containerOfAllViewsInScroll_userInfoFragment).setOnClickListener(closeViewsListener);

        Strings strings = Strings.getInstance();
        User user = UserData.getInstance().getUser();
        ((TextView) view.findViewById(R.id.PersonalArea_Update_TopTitle_userInfoFragment)).setText(strings.getString(StringName.PersonalArea_Update_TopTitle));
        ((TextView) view.findViewById(R.id.subscribers_title_textview_UpdateUserInfo)).setText(strings.getString("Subscriber_subscribers_title"));
        ((TextView) view.findViewById(R.id.tv_userFullName_userInfoFragment)).setText(user.getFullName());
        ((TextView) view.findViewById(R.id.tv_accountID_userInfoFragment)).setText(user.getAccountNumber());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        interactor.getPersonalInfo();
    }

    public void setPersonalInfoModel(PersonalInfoModel personalInfoModel) {
        userInfoView.setPersonalInfoModel(personalInfoModel);
        userInfoView.setInteractor(interactor);
        userInfoView.setUpdateUserFragment(this);
        subscriberInfoView.setPersonalInfoModel(personalInfoModel);
        subscriberInfoView.setInteractor(interactor);
        subscriberInfoView.setUpdateUserFragment(this);
        invoiceInfoView.setPersonalInfoModel(personalInfoModel);
        invoiceInfoView.setInteractor(interactor);
        invoiceInfoView.setUpdateUserFragment(this);
    }

    public void showPage() {
        AppLoader.hide();
        userInfoView.initCurrentDataInFields();
        subscriberInfoView.initCurrentDataInFields();
        invoiceInfoView.initCurrentDataInFields();
    }

    /**
     * Requests the personal info again; the subscribers row is rebuilt from the reply.
     */
    public void reloadPageWithNewData() {
        if (subscriberLayout != null) {
            subscriberLayout.removeAllViews();
            subscribersSlotView.setVisibility(View.VISIBLE);
        }
        interactor.getPersonalInfo();
    }

    public void addSubscriptionToUi(String phone) {
        SubscriberItemView itemView = new SubscriberItemView(getActivity(), phone);
        itemView.setOnItemClick(this);
        subscriberLayout.addView(itemView);
        itemView.setSubscriberWidth(subscriberLayout);
    }

    /**
     * Another subscriber's number swaps to it and then reloads this page with its details.
     */
    @Override
    public void subscriberClicked(String phone) {
        if (phone.equals(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber())) {
            return;
        }
        MyFastChangeSubscriberInteractor swapInteractor = new MyFastChangeSubscriberInteractor();
        swapInteractor.setAppToolbar(MainActivity.getInstance().getAppToolbar());
        swapInteractor.swapToSubscriberByPhoneInPersonalArea(phone, this);
    }

    @Override
    public void onGetDataDone() {
        MainActivity.getInstance().runOnUiThread(() -> {
            AppLoader.hide();
            if (isAdded()) {
                MainActivity.getInstance().updateToolBar();
                reloadPageWithNewData();
            }
        });
    }

    public UserInfoView getUserInfoView() {
        return userInfoView;
    }

    public ScrollView getMainContainer() {
        return mainContainer;
    }

    public SlotView getSubscribersSlotView() {
        return subscribersSlotView;
    }

    public HorizontalScrollView getSubscribersScrollView() {
        return subscribersScrollView;
    }

    public ViewGroup getSubscriberLayout() {
        return subscriberLayout;
    }
}
