package ii.co.hotmobile.HotMobileApp.models;

/**
 * Class that describe the type of customer
 */

public enum SubscriberType {PRIVATE, BUSSINES, SMALL_SOHO, DATA_USER, OVERSEAS_USER, ANONYMOUS_USER}
