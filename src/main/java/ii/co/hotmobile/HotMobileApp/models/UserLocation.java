/*
 * An empty class with no fields or methods, so instances carry no state.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class UserLocation {

}
