/*
 * Abstract base for a package keyed by product name and offer id, which tags itself with a
 * category when constructed.
 */
package ii.co.hotmobile.HotMobileApp.models;

public abstract class SoPackage  {

    private String nameOfProduct;
    private String offerId;
    private TypeSO typeSO;

    public SoPackage(String nameOfProduct,String offerId) {
        this.nameOfProduct = nameOfProduct;
        this.offerId = offerId;
        setTypeSO(this);
    }

    public String getNameOfProduct(){
        return nameOfProduct;
    }

    public String getOfferId(){
        return offerId;
    }

    /**
     * Called from the constructor on this, so getClass gives the concrete subclass; later checks
     * override earlier ones, and a name with no marker leaves the type null.
     */
    private void setTypeSO(SoPackage soPackage) {
        if(soPackage.getClass().getName().contains("Vas")){
            typeSO = TypeSO.VAS;
        }
        if(soPackage.getClass().getName().contains("Roam")){
            typeSO = TypeSO.ROAMING;
        }
        if(soPackage.getClass().getName().contains("Mabal")){
            typeSO = TypeSO.MABAL;
        }
    }

    public  TypeSO getTypeSO() {
        return typeSO;
    }

    public enum TypeSO {
        VAS,MABAL,ROAMING
    }
}
