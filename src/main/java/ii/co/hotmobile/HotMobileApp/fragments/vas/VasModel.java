/*
 * Holds the subscriber's own VAS packages and the recommended ones as two lists; the setters store
 * the given lists, and the getters return them, or null until set.
 */
package ii.co.hotmobile.HotMobileApp.fragments.vas;

import java.util.ArrayList;

public class VasModel {
    private ArrayList<VasPacakge> myProducts;
    private ArrayList<VasPacakge> recomendedProducts;

    public ArrayList<VasPacakge> getMyProducts() {
        return myProducts;
    }

    public void setMyProducts(ArrayList<VasPacakge> myProducts) {
        this.myProducts = myProducts;
    }

    public ArrayList<VasPacakge> getRecomendedProducts() {
        return recomendedProducts;
    }

    public void setRecomendedProducts(ArrayList<VasPacakge> recomendedProducts) {
        this.recomendedProducts = recomendedProducts;
    }
}
