package ii.co.hotmobile.HotMobileApp.enums;

/**
 * Kind of terms a LegalConditionsFragment is opened for; passed as a Serializable argument.
 * No caller names a kind yet.
 */
public enum TermsType {
}
