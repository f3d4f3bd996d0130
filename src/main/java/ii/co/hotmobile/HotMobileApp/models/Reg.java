/*
 * Holds one item's name, offer ID and flags, with two flags turned from strings into booleans at
 * construction; only the changed flag can be altered afterwards.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class Reg
{
    private String name;
    private boolean isReverse;
    private boolean isActive;
    private boolean isSpecialItem;
    private String offerID;
    /**
     * Package-private and false until setChanged is called.
     */
    boolean isChanged;

    /**
     * Only the exact string "0" maps to false for reverse and isSpecialItem; any other text, such
     * as "false", maps to true, and a null argument throws NullPointerException from equals.
     */
    public Reg(String name, String reverse, boolean isActive,String isSpecialItem,String offerID)
    {
        if (reverse.equals("0"))
        {
            this.isReverse = false;
        }
        else
        {
            this.isReverse = true;
        }
        this.name = name;
        this.offerID = offerID;
        this.isActive = isActive;

        if (isSpecialItem.equals("0"))
        {
            this.isSpecialItem=false;
        }
        else
        {
            this.isSpecialItem=true;
        }

    }

    public boolean isReverse()
    {
        return isReverse;
    }

    public String getName()
    {
        return name;
    }

    public boolean isActive()
    {
        return isActive;
    }

    public boolean isSpecialItem()
    {
        return isSpecialItem;
    }

    public String getOfferID()
    {
        return offerID;
    }

    public boolean isChanged()
    {
        return isChanged;
    }

    public void setChanged(boolean changed)
    {
        isChanged = changed;
    }
}
