/*
 * Personal-area card for the subscriber's internet package. updateDetails fills the size, used,
 * remaining and expiry labels and drives a circular progress view. The package type and the user's
 * unlimited or extra flags choose one of three displays: plain unlimited, a used amount for
 * PAY_YOU, or a percentage that also marks each extension on the circle. Views are bound once in
 * init, and each updateDetails call rewrites the labels from their base strings.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.PackageType;
import ii.co.hotmobile.HotMobileApp.models.InternetPackage;
import ii.co.hotmobile.HotMobileApp.poContainer.CirculeDataProgressView;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MySurfingView extends LinearLayout {

    private TextView sizeTextView;
    private TextView expandTextView;
    private TextView spentTextView;
    private TextView leftTextView;
    private TextView expiryTextView;
    private CirculeDataProgressView progressBar;

    public MySurfingView(Context context) {
        super(context);
        init();
    }

    public MySurfingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySurfingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, so the layout is inflated and all six views are bound before
     * updateDetails can run.
     */
    void init() {
        inflate(getContext(), R.layout.personal_area_surface_layout, this);

        sizeTextView = findViewById(R.id.tv_package_size_personalAreaSurface_layout);
        expandTextView = findViewById(R.id.tv_expand_size_personalAreaSurface_layout);
        spentTextView = findViewById(R.id.tv_spent_so_far_personalAreaSurface_layout);
        leftTextView = findViewById(R.id.tv_data_to_use_personalAreaSurface_layout);
        expiryTextView = findViewById(R.id.tv_expiry_personalAreaSurface_layout);
        progressBar = findViewById(R.id.internet_circle_progressbar_personalAreaSurface);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void updateDetails(InternetPackage ip, PackageType packageType) {

        String unLimit = Strings.getInstance().getString("PersonalArea_unLimit");
        String gigabyte = Strings.getInstance().getString("gigabyte");


        // Reset to the base label on each call because the extension branch appends the extension
        // amount to this text; without the reset, repeated updates would stack amounts.
        expandTextView.setText(Strings.getInstance().getString("PersonalArea_internet_expand"));

        // ALI_EXTRA_EXTRA always shows unlimited size whatever the numbers say; its remaining
        // label is set further down.
        if (packageType == PackageType.ALI_EXTRA_EXTRA) {
            sizeTextView.setText(Strings.getInstance().getString("PersonalArea_internet_packageSize") + " " + unLimit.replace("\n"," "));

        } else if (ip.getSurfingPackageSize().contains("9999")) {
            sizeTextView.setText(Strings.getInstance().getString("PersonalArea_internet_packageSize") + " " + unLimit.replace("\n"," "));
            leftTextView.setText(Strings.getInstance().getString("PersonalArea_internet_left") + " " + unLimit.replace("\n"," "));
        } else {
            // Otherwise the size is parsed as a number and shown without a decimal point when none
            // is needed, and the remaining amount is the PCRF value as given.
            sizeTextView.setText(Strings.getInstance().getString("PersonalArea_internet_packageSize") + " " + Utils.getNumberWithoutDecimalPointIfNeeded(Double.parseDouble(ip.getSurfingPackageSize())) + gigabyte);
            leftTextView.setText(Strings.getInstance().getString("PersonalArea_internet_left") + " " + ip.getPcrfLeft() + gigabyte);
        }

        // The used amount is parsed for every package type, so it must be a numeric string in all
        // cases.
        spentTextView.setText(Strings.getInstance().getString("PersonalArea_internet_spent") + " " + Utils.getNumberWithoutDecimalPointIfNeeded(Double.parseDouble(ip.getSurfingPackageUsed()))  + gigabyte);

        // PAY_YOU hides size and remaining; other types make them visible again, restoring them
        // after an earlier PAY_YOU update.
        if (packageType == PackageType.PAY_YOU) {
            leftTextView.setVisibility(GONE);
            sizeTextView.setVisibility(GONE);
        } else {
            sizeTextView.setVisibility(VISIBLE);
            leftTextView.setVisibility(VISIBLE);
        }

        if (packageType == PackageType.ALI_EXTRA_EXTRA)
            leftTextView.setText(Strings.getInstance().getString("PersonalArea_internet_left") + " " + unLimit.replace("\n"," "));

        expiryTextView.setText(Strings.getInstance().getString("PersonalArea_internet_expired") + " " + ip.getSurfingPackageDate());

        String spent = Strings.getInstance().getString("PersonalArea_spent");
        String AliExtra = Strings.getInstance().getString("PersonalArea_Ali_Extra_InnerText");

        //set progressBar size
        int screenWidth = Utils.getDisplayWidth(getContext());
        // The circle is square, a quarter of the screen width wide: a 1080-pixel screen gives 270
        // by 270.
        int wantToBe = screenWidth / 4;

        ((LinearLayout.LayoutParams) progressBar.getLayoutParams()).width = wantToBe;
        ((LinearLayout.LayoutParams) progressBar.getLayoutParams()).height = progressBar.getLayoutParams().width;

        //set precent
        boolean noLimit = UserData.getInstance().getUser().isUserHasNoLimitOffer();

        // Looks up the full record for the current subscriber's phone number; only an isExtra
        // value of exactly "1" counts as extra.
        boolean isExtra = UserData.getInstance().getUser().getSubscriberByPhoneWithFullDetails(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber()).getIsExtra().equals("1");

        // Unlimited or extra users get the unlimited circle with the unflattened unLimit text and
        // skip the percentage and extension steps.
        if (noLimit || isExtra) {
            progressBar.setUnLimitMode();
            progressBar.setRegularProgressTextInTheMiddleOfCircleForPersonalArea(unLimit);

        } else {

            //Regular Case

            if (packageType.equals(PackageType.PAY_YOU)) {
                // PAY_YOU shows the used amount in the middle without a percentage and returns
                // before any extension handling.
                progressBar.setUnLimitMode();
                progressBar.setRegularProgressTextInTheMiddleOfCircleForPersonalArea(AliExtra + "\n" + ip.getSurfingPackageUsed() + Strings.getInstance().getString("gigabyte"));
                return;

            }

            // The percentage is truncated to an int, so 33.9 shows as 33.
            double precent = Utils.getPrecentFromPcrf(ip.getPcrfUsed());
            progressBar.setProgress((int) precent);

            progressBar.setRegularProgressTextInTheMiddleOfCircleForPersonalArea(spent + "\n" + ip.getPcrfUsed());

            ArrayList<String> extandsList = ip.getExtandsList();
            // A null list leaves the expand label's visibility as it was, and an empty one hides
            // it.
            if (extandsList != null) {
                if (extandsList.size() > 0) {   //With extents...
                    expandTextView.setVisibility(VISIBLE);
                    double extands = ip.getExtands();
                    // The size label switches to the size before extensions: a total of 30 with
                    // extensions [10] gives 20.
                    double initilSize = calculateInitialSize(ip.getSurfingPackageSize(), ip.getExtandsList());
                    sizeTextView.setText(Strings.getInstance().getString("PersonalArea_internet_packageSize_Extention") + ": " + Utils.getNumberWithoutDecimalPointIfNeeded(initilSize) + gigabyte);


                    // The extension total shows at most two decimals, so 2.5 shows as 2.5 and 10.0
                    // as 10.
                    DecimalFormat df = new DecimalFormat("##.##");
                    expandTextView.setText((expandTextView.getText().toString() + " " + df.format(extands) + Strings.getInstance().getString("gigabyte")));

                }else{
                    expandTextView.setVisibility(GONE);

                }
                //Add Progress Bar indecators
                for (String extand : extandsList) {
                    // Each extension becomes an indicator at its truncated share of the full
                    // package size: 10 of 30 gives 33. An entry that fails to parse is skipped.
                    try {
                        //Initial = 20  extands1 = 10 -> Total 30 -> 10/30 = 0.33 -> 33%
                        double internal = Double.parseDouble(extand);
                        double packageSize = Double.parseDouble(ip.getSurfingPackageSize());
                        double precentOfInternal = (internal / packageSize) * 100;
                        progressBar.addIndicator((int) precentOfInternal);
                    } catch (NumberFormatException e) {
                    }
                }
            }
            return;
        }


    }

    /**
     * Returns the package size minus the sum of all extensions, each parsed as a double.
     */
    private double calculateInitialSize(String surfingPackageSize, ArrayList<String> extandsList) {
        double initilSize = 0;
        for(int i =0; i<extandsList.size();i++){
            initilSize+= Double.parseDouble(extandsList.get(i));
        }
        return Double.parseDouble(surfingPackageSize) - initilSize;

    }

    public CirculeDataProgressView getProgressBar() {
        return progressBar;
    }
}
