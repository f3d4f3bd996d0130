package ii.co.hotmobile.HotMobileApp.terms;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.CouponItemFragment;
import ii.co.hotmobile.HotMobileApp.fragments.CouponsFragment;
import ii.co.hotmobile.HotMobileApp.fragments.TermsOfServiceFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h2400dp")
public class CouponTermsTest {

    @Test
    public void aCouponsTermsOpenAsADocument() throws Exception {
        MainActivity main = ServiceRun.lobby("052-1234567", "10000001");
        CouponsFragment coupons = ServiceRun.open(main, "HotMobileApp://Coupons", CouponsFragment.class);
        AppRun.waitUntil("the coupons", () -> AppRun.texts(coupons.getView()).contains("1GB gift"));
        ServiceRun.clickText(coupons.getView(), "1GB gift");
        CouponItemFragment coupon = ServiceRun.await(main, CouponItemFragment.class);
        ServiceRun.click(coupon.getView(), R.id.tv_terms);
        ServiceRun.await(main, TermsOfServiceFragment.class);
        File pdf = new File(HostApp.getInstance().getCacheDir(), "termsOfService.pdf");
        AppRun.waitUntil("the terms document", pdf::exists);
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
