package ii.co.hotmobile.HotMobileApp.enums;

/**
 * Which users a catalog is fetched for: everyone, kosher subscribers or regular ones.
 */
public enum CatalogUsersType {
    ALL,
    KOSHER,
    REGULAR
}
