/*
 * Shows one VAS product, either one the user already owns or one just bought. The product comes
 * from a VasPacakge passed in through setChosenProduct before the view is created. onViewCreated
 * looks up the views, fills them from the package and wires the button, then hides the top part if
 * hideFirstHalfOfScreen(true) was called earlier. The product's type chooses between the
 * commercial text and the success text, and also sets the flag that isVasJustPurchased returns.
 * The footer text becomes a tappable removal link that starts a RemoveSoManager process, and a
 * back press goes either to the lobby or to AppFragment's default, depending on
 * setIsDirectlyFromOtherFeature.
 */
package ii.co.hotmobile.HotMobileApp.fragments.vas;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.RemoveSo.RemoveSoManager;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class VasMyProductFragment extends AppFragment {

    private VasPacakge vasProduct;

    private LinearLayout containerScrollDownGuides;
    private TextView tvTitle, tvMaintext, tvRemoveProduct, btnGoToProduct;
    private View divider;
    private ImageView imageVas;
    private boolean isJustPurchesed;
    private boolean isDirectlyFromOtherFeature;
    private boolean shouldCutHalfScreen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vas_my_product_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        initViews();
        setListeners();

        // These views are hidden only after initViews has filled them, so the image request is
        // still made. The flag must be set before the view is created to have any effect.
        if (shouldCutHalfScreen) {
            tvTitle.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            imageVas.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records this class name as the last screen each time the fragment comes to the front.
        MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
    }

    private void findViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title_VasMyProduct_layout);
        divider = view.findViewById(R.id.divider_VasMyProduct_layout);
        tvMaintext = (TextView) view.findViewById(R.id.tv_mainText_VasMyProduct_layout);
        tvRemoveProduct = (TextView) view.findViewById(R.id.tv_removeProduct_VasMyProduct_layout);
        containerScrollDownGuides = (LinearLayout) view.findViewById(R.id.container_of_expanadableVasElements_myVas);
        imageVas = (ImageView) view.findViewById(R.id.iv_VasImg_VasMyProduct_layout);
        btnGoToProduct = (TextView) view.findViewById(R.id.btn_btnGoToProduct_VasMyProduct_layout);

    }

    /**
     * Reads vasProduct without a null check, so setChosenProduct must be called before
     * onViewCreated.
     */
    private void initViews(){
        // type 1 is my product, otherwise it was just purchased and the success message is shown
        if (isMyVas(vasProduct))
        {
            Utils.shouldShowText(tvMaintext, vasProduct.getCommercialText());
        }else {
            Utils.shouldShowText(tvMaintext, vasProduct.getSuccessText());
            isJustPurchesed = true;
        }

        Utils.shouldShowText(tvTitle, vasProduct.getTitle());
        Utils.shouldShowText(btnGoToProduct, vasProduct.getBtnThirdScreenText());
        tvRemoveProductSetText(vasProduct);

        Picasso.get().load(vasProduct.getProductFullImagUrl()).into(imageVas);

        // The package flag holds the active value of the last grandson parsed in VasPacakge.
        // Guides are therefore added only when that element is active and the list has at least
        // one entry, and each element gets its own view in list order.
        if (vasProduct.isShoulsShowScrollDownGuides() && shouldCreateContainerOfExapandables()){
            for (int i = 0; i < vasProduct.getExpandableVasElementsList().size(); i++) {
                VasExapanableElementView expView = new VasExapanableElementView(getContext());
                expView.setTheStringsByProduct(vasProduct.getExpandableVasElementsList().get(i));
                containerScrollDownGuides.addView(expView);
            }
        }
    }

    private boolean shouldCreateContainerOfExapandables() {
        return vasProduct.getExpandableVasElementsList().size() > 0;

    }

    private boolean isMyVas(VasPacakge vasProduct) {
        // Type "1" marks an owned product; initViews treats every other value as a fresh purchase.
        return vasProduct.getType().equals("1");
    }

    @Override
    public void onBackPress() {

        // When the screen was opened from another feature, the whole back stack is cleared and the
        // user goes to the lobby rather than to the previous VAS screen.
        if (isDirectlyFromOtherFeature){
            MainActivity.getInstance().clearBackStack();
            MainActivity.getInstance().backToLobby();
        }else {
            super.onBackPress();
        }

    }

    private void tvRemoveProductSetText(VasPacakge vasProduct) {
        // Missing fields become empty strings, so the replace and indexOf calls below never
        // receive null.
        final String text = vasProduct.getRemoveProductText() == null ? "" : vasProduct.getRemoveProductText();
        String underlineText = vasProduct.getRemoveProductUnderlineText() == null ? "" : vasProduct.getRemoveProductUnderlineText();
        // The "###" placeholder in the footer is replaced by the underline text. For example, "To
        // cancel ### now" with "click here" gives "To cancel click here now".
        final String newSpecText = text.replace("###", underlineText);
        SpannableString ss = new SpannableString(newSpecText);
        // A final copy, so the anonymous span can still reach the package when it is tapped.
        final VasPacakge vasProductRemove = vasProduct;

        ClickableSpan termsAndConditions = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new RemoveSoManager(vasProductRemove, "HotMobileApp://Vas").RemoveSoProcess();

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Because super is not called, the link colour is not applied; only the underline
                // is turned on, and the text keeps its current colour.
                ds.setUnderlineText(true);
            }
        };
        if (!newSpecText.isEmpty()) {
            // indexOf finds the first occurrence, so in the example above the span covers 10 to
            // 20. An empty underline text gives spanStart 0 and a zero-length span, which leaves
            // nothing tappable.
            int spanStart = newSpecText.indexOf(underlineText);
            if (spanStart >= 0) {
                ss.setSpan(termsAndConditions, spanStart, spanStart + underlineText.length(), 0);
            }
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan. If
            // newSpecText is empty, none of this runs and the TextView keeps its layout text.
            tvRemoveProduct.setMovementMethod(LinkMovementMethod.getInstance());
            tvRemoveProduct.setText(ss);
        }
    }

    private void removeVasFragment() {
        MainActivity.getInstance().getScreenInteractor().getVasMainFragment().clearBackStackOfFragments();
        MainActivity.getInstance().clearBackStack();
    }

    private void setListeners() {

        btnGoToProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().getScreenInteractor().navigateToScreen(vasProduct.getBtnThirdScreenActionUrl()); // the url comes from the son_btn_enter_product_url
            }
        });
    }

    public void setChosenProduct(VasPacakge vasPacakge) {
        vasProduct = vasPacakge;
    }

    /**
     * True only after initViews has run for a product whose type is not "1"; false before the view
     * is created.
     */
    public boolean isVasJustPurchased() {
        return isJustPurchesed;
    }

    public void setIsDirectlyFromOtherFeature(boolean isDirectlyFromOtherFeature){
        this.isDirectlyFromOtherFeature = isDirectlyFromOtherFeature;
    }

    /**
     * Only stores the flag, which onViewCreated reads, so calling this after the view exists
     * changes nothing.
     */
    public void hideFirstHalfOfScreen(boolean shouldCutHalfScreen){
        this.shouldCutHalfScreen = shouldCutHalfScreen;
    }
}
