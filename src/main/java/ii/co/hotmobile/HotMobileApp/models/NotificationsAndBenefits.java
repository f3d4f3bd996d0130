package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

/**
 * Keeps a single shared instance that holds the current notification messages and benefit coupons.
 * getInstance creates the instance on its first call, and both lists stay null until a setter
 * fills them. Lists are stored and returned by reference.
 */
public class NotificationsAndBenefits {
    private static NotificationsAndBenefits ourInstance;
    private ArrayList<Message> notificationsArrayList;
    private ArrayList<Coupon> benefitsArrayList;

    public ArrayList<Message> getNotificationsArrayList() {
        return notificationsArrayList;
    }

    public void setNotificationsArrayList(ArrayList<Message> notificationsArrayList) {
        this.notificationsArrayList = notificationsArrayList;
    }

    public ArrayList<Coupon> getBenefitsArrayList() {
        return benefitsArrayList;
    }

    public void setBenefitsArrayList(ArrayList<Coupon> benefitsArrayList) {
        this.benefitsArrayList = benefitsArrayList;
    }

    private NotificationsAndBenefits() {
    }

    /**
     * Creates the instance lazily, so every later call returns the same object and the same lists.
     */
    public static NotificationsAndBenefits getInstance() {
        if (ourInstance == null)
            ourInstance = new NotificationsAndBenefits();
        return ourInstance;
    }
}
