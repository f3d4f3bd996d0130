/*
 * Builds the personal-area screen. On creation it binds views, fills labels from the Strings store
 * and the user's name, and starts loading invoices, account data and subscriber details; slot
 * progress bars stay visible until the matching callback arrives. Results come back through the
 * listener interfaces it implements and are applied on the UI thread, but only while the fragment
 * is attached. Each onResume creates a new MySubscriptionFragmentInteractor for the receipt value.
 * Tapping a subscriber tile either opens the personal area or swaps the active subscriber, and
 * phoneSwaped or onGetDataDone then navigate to the subscriber area.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.MySubscriberInfoIteractor;
import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.actionbar.MyFastChangeSubscriberInteractor;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.DataInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ScreensInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.SubscriberAccountInfo;
import ii.co.hotmobile.HotMobileApp.models.Invoice;
import ii.co.hotmobile.HotMobileApp.models.Product;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.network.InvoiceWs;
import ii.co.hotmobile.HotMobileApp.parsers.InvoiceParser;
import ii.co.hotmobile.HotMobileApp.popups.ErrorDialog;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.views.EditDetailsView;
import ii.co.hotmobile.HotMobileApp.views.ExpandedHeader;
import ii.co.hotmobile.HotMobileApp.views.SlotView;
import ii.co.hotmobile.HotMobileApp.views.SubscriberItemView;

import java.util.ArrayList;

/**
 * Acts as the callback target for the invoice web service, the subscriber tiles, the subscriber
 * swap, the data interactor and its own interactor, so most of its public methods are entry points
 * called from those components.
 */
public class MySubscriptionFragment extends AppFragment
        implements SubscriberItemView.onItemClick, InvoiceParser.invoiceListener, View.OnClickListener, ErrorDialog.ErrorDialogListener,
        LoginInteractor.SwapPhoneInterface, SubscriptionFragmentInteractorListener, DataInteractor.onSubscriberInterface, MySubscriberInfoIteractor.InfoInteractorListener {

    private static final String TAG = "MySubscriptionFragment";
    private static final String SCREEN_NAME = "personalArea";
    private View invoiceButton;
    private TextView invoiceTitleTextView;
    private SlotView invoiceSlotView, editDetailsSlotView;
    private ViewGroup invoiceLayout, slotLayout;
    private ScrollView mainScrollView;
    private TextView titleTextView, invoiceDateTextView, invoiceButtonTextView, subscriberTitleTextView, subscribersTitleTextView;

    private SlotView subscriberSlotView;
    private HorizontalScrollView subscriberScrollView;
    private ViewGroup subscribersLayout;
    private EditDetailsView editDetailsView;

    private MySubscriptionFragmentInteractor interactor;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.my_subscription_layout, container, false);
        findViews(view);
        setTheListeners();
        setTheStrings();
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interactor is created on every resume, so getInteractor returns null until the
        // first onResume. The receipt manager is handed over before the request is made, because
        // the server reply only updates the radio buttons when a receipt interactor is already
        // set.
        interactor = new MySubscriptionFragmentInteractor(this);
        interactor.setMyReceiptInteractor(editDetailsView.getReceiptManager());
        interactor.getReceiptValueFromServer();
        // Records this screen's path with the screen interactor each time the fragment becomes
        // visible again.
        MainActivity.getInstance().getScreenInteractor().setLastScreen("HotMobileApp://AccountSwitch");
        MainActivity.getInstance().getAppToolbar().showChangeSubscriberBtn();
    }

    /**
     * Adds one tile per phone number in the user's list, in list order, then scrolls the row to
     * its end after layout. Called either directly from getData when details are cached, or from
     * isHasGreenInvoice after the server reply.
     */
    private void addSubscribers() {
        subscriberSlotView.hideProgressBar();
        for (String phone : UserData.getInstance().getUser().getSubscribersPhone()) {
            addSubscriptionToUi(phone);
        }
        subscriberScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // scroll to the end of the subscribers list once it is laid out
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The container's full width is used as the target offset, which moves the
                        // horizontal row to its far end.
                        int x = subscribersLayout.getWidth();
                        subscriberScrollView.setScrollX(x);
                    }
                }, 100L);
                // Removing the listener inside its own callback makes the scroll happen once;
                // otherwise every later layout pass would post another scroll.
                subscriberScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Invoices cached on the User are shown at once through invoicesReady; otherwise they are
     * fetched. The isSubscriberDetailsCalled flag chooses between asking the server, with progress
     * bars kept until isHasGreenInvoice, and building the edit view and tiles immediately.
     */
    private void getData() {
        editDetailsView.setCurrentFragment(this);
        editDetailsView.setCurrentScreen(SCREEN_NAME);
        User user = UserData.getInstance().getUser();
        Subscriber currentSubscriber = user.getCurrentSubscriber();
        if (user != null) {
            if (user.getInvoices() == null) {
                getInvoices();
            } else {
                invoicesReady(true, user.getInvoices());
            }
        }
        // This local DataInteractor shadows the interactor field and is not the object
        // getInteractor returns.
        DataInteractor interactor = new DataInteractor(getContext());
        interactor.setonSubscriberListener(this);
        // Issued on every view creation, whether or not invoices or subscriber details are already
        // cached.
        interactor.callRetrieveAccountByFlag();

        if (!currentSubscriber.isSubscriberDetailsCalled()){
            interactor.callAccountSubscriberDetails();
            editDetailsSlotView.showProgressBar();
            subscriberSlotView.showProgressBar();
        } else {
            showEditDetailsView();
            addSubscribers();
        }
    }

    private void showEditDetailsView() {
        editDetailsSlotView.hideProgressBar();
        editDetailsView.initTheFields();
    }

    /**
     * The InvoiceWs loader is turned off because the invoice slot shows its own progress bar. The
     * reply arrives through invoicesReady, since this fragment is passed as the service listener.
     */
    private void getInvoices() {
        User user = UserData.getInstance().getUser();
        if (user.getInvoices() == null) {
            invoiceSlotView.showProgressBar();
            InvoiceWs ws = new InvoiceWs(this);
            ws.setIsToShowLoader(false);
            ws.getCustomerInvoices(user.getAccountNumber());
        } else {
            initInvoiceSlot(user.getInvoices());
        }
    }

    private void findViews(View view) {
        titleTextView = (TextView) view.findViewById(R.id.title_textview_email_dialog);
        invoiceTitleTextView = (TextView) view.findViewById(R.id.invoices_title_textview);
        invoiceDateTextView = (TextView) view.findViewById(R.id.invoice_date_textview);
        invoiceButtonTextView = (TextView) view.findViewById(R.id.invoice_button_textview);
        subscriberTitleTextView = (TextView) view.findViewById(R.id.subscriber_details_title_textview);
        subscribersTitleTextView = (TextView) view.findViewById(R.id.subscribers_title_textview);
        invoiceSlotView = (SlotView) view.findViewById(R.id.invoice_slot);
        editDetailsSlotView = (SlotView) view.findViewById(R.id.edit_details_slotview);
        subscriberScrollView = (HorizontalScrollView) view.findViewById(R.id.subscriber_scrollview);
        invoiceButton = view.findViewById(R.id.invoice_button_layout);
        invoiceLayout = (ViewGroup) view.findViewById(R.id.invoice_layout);
        slotLayout = (ViewGroup) view.findViewById(R.id.slots_layout);
        subscriberSlotView = (SlotView) view.findViewById(R.id.subscriber_slotview);
        mainScrollView = (ScrollView) view.findViewById(R.id.scrollview);
        editDetailsView = (EditDetailsView) view.findViewById(R.id.edit_details_view);
        // Must run after editDetailsView is found on the line above, because the EditDetails path
        // calls into that view.
        actionBasedOnPath();
        subscribersLayout = (ViewGroup) view.findViewById(R.id.subscribers_layout);
        invoiceLayout.setOnClickListener(this);
    }


    private void setTheListeners() {
        invoiceLayout.setOnClickListener(this);
        invoiceButton.setOnClickListener(this);
    }

    /**
     * The item width is set after the view has been added, using the container as the reference.
     */
    private void addSubscriptionToUi(String phoneNumber) {
        SubscriberItemView view = new SubscriberItemView(getActivity(), phoneNumber);
        view.setOnItemClick(this);
        subscribersLayout.addView(view);
        view.setSubscriberWidth(subscribersLayout);

    }

    /**
     * Labels come from the Strings store by key, and the title shows the logged-in user's full
     * name.
     */
    private void setTheStrings() {
        Strings theStrings = Strings.getInstance();
        invoiceTitleTextView.setText(theStrings.getString("Subscriber_Invoices_Title"));
        invoiceButtonTextView.setText(theStrings.getString("Subscriber_Invoices_Button"));
        subscriberTitleTextView.setText(theStrings.getString("Subscriber_Subscriber_Title"));
        subscribersTitleTextView.setText(theStrings.getString("Subscriber_subscribers_title"));
        User user = UserData.getInstance().getUser();
        titleTextView.setText(user.getFullName());
    }


    /**
     * When the tapped phone equals the current subscriber's number, it opens the personal area;
     * otherwise it starts a swap to that number, with this fragment passed as the callback. The
     * analytics label differs between the two branches, and -1L is sent as the event value.
     */
    @Override
    public void subscriberClicked(String phone) {
        final User user = UserData.getInstance().getUser();
        String swapedPhoneNumber = phone;
        final UserData theUserData = UserData.getInstance();
        if (user.getCurrentSubscriber().getPhoneNumber().equals((swapedPhoneNumber))) {
            AnalyticsInteractor.sendToAnalytics("Personal Area -" + theUserData.getUserType(), "Clicked", "מנוי שלי", -1L);
            ((MainActivity) getActivity()).goToPersonalArea();
        } else {
            AnalyticsInteractor.sendToAnalytics("Personal Area -" + theUserData.getUserType(), "Clicked", "מנוי אחר", -1L);
            MyFastChangeSubscriberInteractor theMyFastChangeSubscriberInteractor = new MyFastChangeSubscriberInteractor();
            theMyFastChangeSubscriberInteractor.setAppToolbar(MainActivity.getInstance().getAppToolbar());
            theMyFastChangeSubscriberInteractor.swapToSubscriberByPhoneInPersonalArea(swapedPhoneNumber, this);
        }
        // Runs after either branch has started, so the data-user flag always reflects the tapped
        // subscriber, not the previous one.
        SubscriberPODetails theSubscriber = UserData.getInstance().getUser().getSubscriberByPhoneWithFullDetails(swapedPhoneNumber);
        if (theSubscriber.isDataSubscriber()) {
            UserData.getInstance().setDataUser(true);
        } else {
            UserData.getInstance().setDataUser(false);
        }
    }

    /**
     * Reinitializes the personal-area fragment's data first, then posts the toolbar update and
     * navigation to the UI thread. The loader is hidden straight away rather than inside the
     * posted runnable.
     */
    @Override
    public void onGetDataDone() {
        MainActivity.getInstance().getScreenInteractor().getPersonalAreaFragment().initAllDataInFragment();
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached before the runnable runs, and getActivity
                // would then return null.
                if (!isAdded()) {
                    return;
                }
                ((MainActivity) getActivity()).updateToolBar();
                ((MainActivity) getActivity()).navigateToScreen("HotMobileApp://SubscriberArea");
            }
        });
        AppLoader.hide();
    }


    /**
     * Called both by the network reply and directly from getData with the cached list. Loaders are
     * hidden before the attachment check, so they close even when the fragment has gone. On
     * failure the whole invoice slot is hidden.
     */
    @Override
    public void invoicesReady(final boolean success, final ArrayList<Invoice> invoices) {
        AppLoader.hideAll();
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        initInvoiceSlot(invoices);
                    } else {
                        invoiceSlotView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Only the first list element is shown. For example, an amount of 120.5 produces the formatted
     * date, ": 120.5 ", the currency label, and a trailing left-to-right mark. A null or empty
     * list leaves the text and the progress bar unchanged.
     */
    private void initInvoiceSlot(ArrayList<Invoice> invoices) {
        if (invoices != null && invoices.size() > 0) {
            Invoice invoice = invoices.get(0);
            String shekel = Strings.getInstance().getString("currency");
            String text = Utils.setInvoiceDate(invoice.getDateStr()) + ": " + invoice.getAmount_due() + " " + shekel + "\u200E";
            invoiceDateTextView.setText(text);
            invoiceSlotView.hideProgressBar();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the first invoice in the list, which is the same one shown in the slot;
            // nothing happens when the user has no invoices.
            case R.id.invoice_layout:
                ArrayList<Invoice> invoices = UserData.getInstance().getUser().getInvoices();
                if (invoices != null && invoices.size() > 0) {
                    Invoice recentInvoice = invoices.get(0);
                    ((MainActivity) getActivity()).goToInvoiceScreen(recentInvoice);
                }
                break;
            // The button opens the full invoices screen instead of a single invoice.
            case R.id.invoice_button_layout:
                ((MainActivity)getActivity()).navigateToScreen("HotMobileApp://Invoices");
                break;
        }
    }


    @Override
    public void phoneSwaped(boolean success) {
        // A failed swap, or a fragment that is no longer attached, leaves the screen unchanged.
        if (success && isAdded()) {
            ((MainActivity) getActivity()).updateToolBar();
            ((MainActivity) getActivity()).navigateToScreen("HotMobileApp://SubscriberArea");
        }
    }

    @Override
    public void onSwapPhoneError() {
        getActivity().getClass();
    }

    @Override
    public void pdfDataReady(boolean success, String pdfData) {

    }

    @Override
    public void pdfUrlReady(boolean success, String url) {

    }

    public void setDataUsageOpen(boolean isOpen) {
    }

    @Override
    public void subscriberBenefitsReady() {
        // Product views are built on the UI thread, and only while the fragment is still attached.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addProducts();
                }
            });
        }
    }

    @Override
    public void isHasGreenInvoice(boolean isSuccess) {
        // Success builds the edit-details view and subscriber tiles, the same steps getData takes
        // when details are cached. Failure hides only the edit-details slot.
        if (isAdded()){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess){
                        showEditDetailsView();
                        addSubscribers();
                    } else {
                        editDetailsSlotView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Each product becomes an expandable header titled with its type description, with its string
     * form as white body text.
     */
    private void addProducts() {
        final ArrayList<Product> products = UserData.getInstance().getUser().getProducts();
        if (products != null) {
            for (int i = 0; i < products.size(); i++) {
                Product p = products.get(i);
                ExpandedHeader expandedHeader = new ExpandedHeader(getContext());
                expandedHeader.setText(p.getProductTypeDesc());
                TextView tv = new TextView(getContext());
                tv.setText(p.toString());
                tv.setTextColor(Color.WHITE);
                expandedHeader.addBody(tv, "");
                int total = slotLayout.getChildCount();
                // Inserting at childCount - 1 places each product before the slot layout's last
                // child, so that child stays at the bottom. For example, with 3 children the
                // header goes in at index 2.
                slotLayout.addView(expandedHeader, total - 1);
                slotLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The 100 ms delay gives expanded content time to lay out before the
                        // scroll view jumps to the bottom.
                        mainScrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mainScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }, 100);
                    }
                });
            }
        }
    }

    public MySubscriptionFragmentInteractor getInteractor() {
        return interactor;
    }


    /**
     * Called by MySubscriptionFragmentInteractor when the receipt value arrives, and forwarded to
     * the edit-details view.
     */
    @Override
    public void setSubscriberAccountInfoInFragment(SubscriberAccountInfo info) {
        editDetailsView.setSubscriberAccountInfoInEditDatailsView(info);
    }

    public EditDetailsView getEditDetailsView() {
        return editDetailsView;
    }

    /**
     * get path from screen interactor and do stuff on the view
     */
    public void actionBasedOnPath() {
        // Only the EditDetails path changes anything: it opens the edit view in edit mode. Path
        // must be non-null, because switching on a null String throws NullPointerException.
        String path = ScreensInteractor.getInstance(MainActivity.getInstance()).getPath();
        switch (path) {
            case "HotMobileApp://EditDetails":
                editDetailsView.setEditModePressed();
                break;
        }
    }
}
