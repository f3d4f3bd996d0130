/*
 * Shows the first stage of the flow: three localized step titles and a list of packages backed by
 * an adapter. It reaches its parent manager fragment for the package interactor and for the shared
 * PDF view. It also records itself as the last screen both in the shared interactor and in the
 * app's screen tracker.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Mabal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.adapters.InternationalOperatorStage1Adapter;
import ii.co.hotmobile.HotMobileApp.interactors.InternationalOperatorStage1Interactor;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

import java.io.File;

public class InternationalOperatorStage1Fragment extends BaseInternationalOperatorFragment {

    private static final String TAG = "MabalStage1";
    private InternationalOperatorBaseInteractor baseInteractor;

    private InternationalOperatorManagerFragment manager;
    private RecyclerView recyclerViewPackges;
    private TextView tvStage1;
    private TextView tvStage2;
    private TextView tvStage3;
    private Strings strings;
    private InternationalOperatorStage1Adapter adapter;
    private MabalResponse mabalResponse;

    public InternationalOperatorStage1Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment1_international_operator, container, false);

        // The parent cast assumes this fragment is always hosted as a child of the manager.
        baseInteractor = InternationalOperatorBaseInteractor.getInstance();
        manager = (InternationalOperatorManagerFragment) getParentFragment();
        strings = Strings.getInstance();
        createMabalListAdatpter();
        initViews(view);
        // Read by the manager's back handling, which reloads packages only when the last screen
        // was 2.
        baseInteractor.setLastScreen(InternationalOperatorManagerFragment.STAGE1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recorded on every resume, so returning to this stage updates the app's last-screen
        // tracking.
        MainActivity.getInstance().getScreenInteractor().setLastScreen(this.getClass().getName());
    }

    /**
     * The adapter is built once, with whatever response the field holds at that moment. A later
     * setMabalResponse call only changes this field and does not reach an adapter that already
     * exists.
     */
    private void createMabalListAdatpter(){
        if(adapter == null){
            adapter = new InternationalOperatorStage1Adapter(getContext(), mabalResponse, this);
        }
    }

    private void initViews(View view) {
       tvStage1 = view.findViewById(R.id.tv_stage1_title_fragment1_purchasing_packages);
        tvStage2 = view. findViewById(R.id.tv_stage2_title_fragment1_purchasing_packages);
       tvStage3 = view.findViewById(R.id.tv_stage3_title_fragment1_purchasing_packages);
       recyclerViewPackges = view.findViewById(R.id.rv_packages_fragment1_purchasing_packages);
        setTextViews();
        setRecyclerView();
    }

    private void setTextViews() {
        tvStage1.setText(strings.getString(StringName.Mabal_title_step1));
        tvStage2.setText(strings.getString(StringName.Mabal_title_step2));
        tvStage3.setText(strings.getString(StringName.Mabal_title_step3));
    }

    private void setRecyclerView() {
        recyclerViewPackges.setHasFixedSize(true);
        recyclerViewPackges.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewPackges.setAdapter(adapter);
    }

    /**
     * After leaving for the personal area, the manager drops this instance so a fresh one is built
     * on the next entry.
     */
    public void showMoreDetails(){
        MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://PersonalArea");
        manager.closeFragment1();
    }


    /**
     * The PDF opens on page 0 with swiping enabled. The container is hidden while the PDF is
     * visible, and the manager's onBackPress reverses this.
     */
    public void showPdfFromFile(File file){
        FrameLayout frameLayout = manager.getFrameLayout();
        PDFView pdfView = manager.getPdfView();
        pdfView.fromFile(file)
                .enableSwipe(true)
                .defaultPage(0)
                .load();

        frameLayout.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
    }

    /**
     * Works only after onCreateView has set the manager reference.
     */
    public InternationalOperatorStage1Interactor getInteractor1(){
        return manager.getInteractor1();
    }

    public void setMabalResponse(MabalResponse response) {
        this.mabalResponse = response;
    }

    /**
     * Used by the manager to read whether the user came from the switch-package button.
     */
    public InternationalOperatorStage1Adapter getAdapter() {
        return adapter;
    }
}
