package ii.co.hotmobile.HotMobileApp.changesim;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's camera and barcode detector (device parts): it keeps the processor the app gives its
 * detector, and hands it what the camera "sees", as the detector does once it has read a barcode
 * in a frame.
 */
@Implements(value = Detector.class, isInAndroidSdk = false)
public class HostBarcodeCamera {
    private static Detector.Processor<Barcode> processor;

    @SuppressWarnings("unchecked")
    @Implementation
    protected void setProcessor(Detector.Processor<?> p) {
        processor = (Detector.Processor<Barcode>) p;
    }

    /** The camera shows a barcode with this value. */
    static void sees(String value) {
        Barcode barcode = new Barcode();
        barcode.rawValue = value;
        barcode.displayValue = value;
        SparseArray<Barcode> items = new SparseArray<>();
        items.append(0, barcode);
        processor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
    }
}
