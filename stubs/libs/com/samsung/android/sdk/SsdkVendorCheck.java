// Stand-in for the Samsung mobile SDK's vendor check (no registry serves that SDK): tells a Samsung
// device by its manufacturer.
package com.samsung.android.sdk;

import android.os.Build;

public class SsdkVendorCheck {
    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
