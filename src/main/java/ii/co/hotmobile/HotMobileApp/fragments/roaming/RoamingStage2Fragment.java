/*
 * Shows the roaming packages offered at the second purchase step. On creation it marks stage 2 on
 * the parent RoamingFragment, registers itself with the parent's stage 2 interactor and requests
 * the data. cssCatalogReady then binds the delivered list to a RoamingPackagesAdapter and shows a
 * no-packages message when no CssCatalog item is present. A purchase click sends the chosen
 * CssCatalog to the parent, while a terms click downloads the package terms PDF, which
 * fileDownloaded hands to the parent to display.
 */
package ii.co.hotmobile.HotMobileApp.fragments.roaming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.adapters.RoamingPackagesAdapter;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.interactors.roaming.Stage2Interactor;
import ii.co.hotmobile.HotMobileApp.models.CssCatalog;
import ii.co.hotmobile.HotMobileApp.models.PackagePrice;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;
import ii.co.hotmobile.HotMobileApp.utils.DownloadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class RoamingStage2Fragment extends BaseRoamingFragment implements RoamingPackagesAdapter.PurchaseButtonInterface, Stage2Interactor.InfoReadyInterface, RoamingPackagesAdapter.packageTermsInterface, DownloadFile.onFileReady, OnLoadCompleteListener {

    private RecyclerView recyclerView;
    private TextView titleTextView;
    private RoamingFragment parentFragment;
    private TextView tvDiscount;
    private RoamingPackagesAdapter adapter;
    private ViewGroup progressLayout;
    /**
     * Last list from cssCatalogReady, kept as delivered with its mixed item types.
     */
    private ArrayList<PackagePrice> items;
    private TextView tvErrorNoPackages;
    private LinearLayout containerNoPackages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.roaming_stage_2_layout, container, false);

        findViews(view);

        setTheStrings();

        init();
        LogWs.getInstance().sendLoger("17", "17", "Roaming purchase–step2 –enter screen");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsInteractor.sendScreenName("Roaming Stage 2");
        MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
        // parentFragment is set by init during onCreateView, which precedes onResume, so it is
        // available here; each resume asks for the packages again.
        parentFragment.getRoamingInteractor().refreshPackages();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void init() {
        // The fragment is registered with the parent's stage 2 interactor before the data is
        // requested, and this fragment is the listener that cssCatalogReady belongs to.
        parentFragment = (RoamingFragment) getParentFragment();
        parentFragment.setStage(2);
        parentFragment.initStage2interactor(this);

        parentFragment.getStage2Data();
    }

    private void findViews(View view) {
        titleTextView = (TextView) view.findViewById(R.id.title_textview_email_dialog);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_roaming_stage2);
        containerNoPackages = (LinearLayout) view.findViewById(R.id.container_noPackages_roaming_stage2);
        tvErrorNoPackages = (TextView) view.findViewById(R.id.error_tv_noPackages_roaming_stage2);
    }

    public void setTheStrings() {
        Strings strings = Strings.getInstance();

        String roamingSecondVcChoosePackage = strings.getString("RoamingSecondVcChoosePackage");
        titleTextView.setText(roamingSecondVcChoosePackage);

        String stringFromMap = Strings.getInstance().getString(StringName.RomaingScreen_SecondStage_NoRelevantPackagesFoundText);
        // An empty lookup leaves the text the layout already has.
        if (!stringFromMap.isEmpty()) {
            tvErrorNoPackages.setText(stringFromMap);
        }
    }

    private void setTheAdapter(ArrayList<PackagePrice> items) {
        // A new adapter is built for each delivered list and replaces the previous one; this
        // fragment handles its purchase clicks and its terms clicks.
        adapter = new RoamingPackagesAdapter(this, items);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);

        adapter.setTermsListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The loader is hidden once the list is bound.
        AppLoader.hide();
        recyclerView.setVisibility(View.VISIBLE);
        showNoPackagesTextIfNedded(items);
    }

    /**
     * The no-packages message shows when the list holds no package: it is empty, or holds only the
     * price item, which comes last when present. Any package hides it.
     */
    private void showNoPackagesTextIfNedded(ArrayList<?> items) {
        boolean hasPackage = false;
        for (Object item : items) {
            if (item instanceof CssCatalog) {
                hasPackage = true;
            }
        }
        if (!hasPackage) {
            containerNoPackages.setVisibility(View.VISIBLE);
        } else {
            containerNoPackages.setVisibility(View.GONE);
        }
    }

    @Override
    public void purchaseButtonClick(CssCatalog cssCatalog) {
        //send the chosen package to the parent fragment
        ((RoamingFragment) getParentFragment()).userPickPackage(cssCatalog);

        // The log entry carries the offer id of the chosen package.
        LogWs.getInstance().sendLoger("11", cssCatalog.getOfferId(), "Roaming purchase–step 2- package selected");
    }

    public void onBackPress(RoamingFragment roamingFragment) {
        // Back on stage 2 returns to the previous stage through the parent.
        roamingFragment.goToPreviousStage();
    }


    @Override
    public void cssCatalogReady(ArrayList items) {
        // The raw list is stored unchecked and bound right away.
        this.items = items;
        setTheAdapter(items);
    }

    @Override
    public void onPackageTermsClick(String url) {
        AppLoader.show();
        // The loader shown above stays up while the terms file is fetched with no extra parameters
        // and saved as packageTerms.pdf; the result comes back to fileDownloaded.
        HashMap<String, String> params = new HashMap<>();
        DownloadFile d = new DownloadFile(url, params);
        d.onFileDownloaded(RoamingStage2Fragment.this);
        d.download("packageTerms.pdf", 1);
        LogWs.getInstance().sendLoger("12", "12", "Roaming purchase–step2 – enter PDF");
    }

    @Override
    public void fileDownloaded(File file) {
        // Every download result hides all loaders first; a missing file or one that is not a PDF
        // then ends with nothing shown, and only a PDF goes to the parent to display.
        AppLoader.hideAll();
        if (file == null || !DeviceUtils.isPdf(file)){
            return;
        }
        if (file != null && (DeviceUtils.isPdf(file))) {
            parentFragment.showPackageTermsFile(file);
        }
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
