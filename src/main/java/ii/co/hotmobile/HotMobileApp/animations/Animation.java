package ii.co.hotmobile.HotMobileApp.animations;

/**
 * The same open and close animation as HeaderAnimation (expand(View), collapse(View)), under the
 * name the service-center list uses.
 */
public class Animation extends HeaderAnimation {
}
