/*
 * Lists the coupons in a RecyclerView. onCreate shows the loader and asks CouponsInteractor for
 * the coupons. OnDataReady hides the loader and either installs the adapter or replaces the title
 * with a no-coupons message. The received list is kept, so onResume can rebuild the adapter and
 * restore the scroll position saved in onPause.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.adapters.MainCouponAdapter;
import ii.co.hotmobile.HotMobileApp.interactors.CouponsInteractor;
import ii.co.hotmobile.HotMobileApp.models.Coupon;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;

public class CouponsFragment extends AppFragment implements CouponsInteractor.ICouponsInteractor
{
    private CouponsInteractor couponsInteractor;
    private RecyclerView recyclerView;
    private ArrayList<Coupon> couponArrayList;
    private MainCouponAdapter mainCouponAdapter;
    private TextView tvTitle;
    private View dividerView;
    private Parcelable state;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The request starts before the view exists. OnDataReady uses recyclerView and tvTitle,
        // which are assigned only in onCreateView.
        AppLoader.show();
        couponsInteractor = new CouponsInteractor(getActivity(), this);
        couponsInteractor.callGetCoupons();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.main_coupon_fragment, container, false);
        recyclerView = v.findViewById(R.id.recycler_view);
        tvTitle = v.findViewById(R.id.tv_title);
        dividerView = v.findViewById(R.id.divider_CouponsFragment);
        String title = Strings.getInstance().getString("Coupons_title");
        tvTitle.setText(title);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the layout manager state so the list returns to the same scroll position after a
        // pause.
        if (recyclerView!=null && recyclerView.getLayoutManager() != null)
             state = recyclerView.getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // couponArrayList is set only once OnDataReady has run. Each resume builds a new adapter
        // and layout manager, and the saved state is applied to the new manager.
        if (couponArrayList!=null) {
            mainCouponAdapter = new MainCouponAdapter(recyclerView, couponArrayList, getFragmentManager());
            linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setAdapter(mainCouponAdapter);
            recyclerView.setLayoutManager(linearLayoutManager);
            if (state != null)
                recyclerView.getLayoutManager().onRestoreInstanceState(state);
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {super.onViewCreated(view, savedInstanceState);}

    @Override
    public void OnDataReady(ArrayList<Coupon> coupons)
    {
        AppLoader.hide();
        // Stored even when the list is null or empty. A non-null empty list still makes onResume
        // install an empty adapter.
        couponArrayList = coupons;
        // A null or empty result sets no adapter and shows the no-coupons title instead.
        if (coupons != null && coupons.size() > 0)
        {
            mainCouponAdapter = new MainCouponAdapter(recyclerView, coupons, getFragmentManager());
            linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setAdapter(mainCouponAdapter);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        else
        {
            String logicError = Strings.getInstance().getString("CouponsScreen_NoCouponsExists_Title");
            tvTitle.setText(logicError);
        }
    }
}
