/*
 * Carries three independent flags for a list item: delete, pending delete and chosen. Each flag
 * has its own setter and nothing ties them together. The fields are protected, so subclasses can
 * also change them directly without going through the setters.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class Swipeable {


    protected boolean isDelete;
    protected boolean isChoosen;
    protected boolean isPending;

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Reads the isPending field, which only setIsPending or a subclass writes.
     */
    public boolean isPendingDelete() {
        return isPending;
    }

    public boolean isChoosen() {
        return isChoosen;
    }

    public void setIsDelete(boolean delete) {
        isDelete = delete;
    }

    public void setIsPending(boolean isPending) {
        this.isPending = isPending;
    }

    public void setIsChoosen(boolean isChoosen) {
        this.isChoosen = isChoosen;
    }
}
