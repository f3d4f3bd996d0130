package ii.co.hotmobile.HotMobileApp.enums;

/**
 * Kind of surfing package shown in the personal area: pay-as-you-use, a base package, a package
 * with an extra, or one with an unlimited (9999) extra base.
 */
public enum PackageType {
    PAY_YOU,
    ALI,
    ALI_EXTRA,
    ALI_EXTRA_EXTRA
}
