/*
 * Holds short product-type codes as strings, which callers send or compare exactly as written.
 */
package ii.co.hotmobile.HotMobileApp.constants;

// Summary: Type Of Products
public class ProductsType {

    public static final String EXPAND1 = "SO1";
    public static final String EXPAND2 = "SO2";
    public static final String ROAM_WITH_INTERNET = "SO5";
    public static final String AO = "AO";
}
