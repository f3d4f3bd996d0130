package com.galravo.utils;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Fills the enterprise (802.1X) part of a Wi-Fi configuration from request params: "eap" (PEAP,
 * TLS, TTLS, PWD, SIM, AKA, AKA_PRIME; PEAP when absent), "phase2" (NONE, PAP, MSCHAP, MSCHAPV2,
 * GTC), "identity", "anonymous_identity", "password", "domain_suffix_match".
 */
public final class EapConfigBuilder {

	public WifiConfiguration build(WifiConfiguration config, Hashtable<String, String> params) {
		if (params == null) {
			params = new Hashtable<String, String>();
		}
		WifiEnterpriseConfig eap = new WifiEnterpriseConfig();
		eap.setEapMethod(eapMethod(params.get("eap")));
		if (params.get("phase2") != null) {
			eap.setPhase2Method(phase2Method(params.get("phase2")));
		}
		if (params.get("identity") != null) {
			eap.setIdentity(params.get("identity"));
		}
		if (params.get("anonymous_identity") != null) {
			eap.setAnonymousIdentity(params.get("anonymous_identity"));
		}
		if (params.get("password") != null) {
			eap.setPassword(params.get("password"));
		}
		if (params.get("domain_suffix_match") != null) {
			eap.setDomainSuffixMatch(params.get("domain_suffix_match"));
		}
		config.enterpriseConfig = eap;
		return config;
	}

	private static int eapMethod(String name) {
		String n = name == null ? "PEAP" : name.toUpperCase(Locale.US);
		if (n.equals("TLS")) return WifiEnterpriseConfig.Eap.TLS;
		if (n.equals("TTLS")) return WifiEnterpriseConfig.Eap.TTLS;
		if (n.equals("PWD")) return WifiEnterpriseConfig.Eap.PWD;
		if (n.equals("SIM")) return WifiEnterpriseConfig.Eap.SIM;
		if (n.equals("AKA")) return WifiEnterpriseConfig.Eap.AKA;
		if (n.equals("AKA_PRIME")) return WifiEnterpriseConfig.Eap.AKA_PRIME;
		if (n.equals("PEAP")) return WifiEnterpriseConfig.Eap.PEAP;
		throw new IllegalArgumentException("Unknown EAP method " + name);
	}

	private static int phase2Method(String name) {
		String n = name.toUpperCase(Locale.US);
		if (n.equals("NONE")) return WifiEnterpriseConfig.Phase2.NONE;
		if (n.equals("PAP")) return WifiEnterpriseConfig.Phase2.PAP;
		if (n.equals("MSCHAP")) return WifiEnterpriseConfig.Phase2.MSCHAP;
		if (n.equals("MSCHAPV2")) return WifiEnterpriseConfig.Phase2.MSCHAPV2;
		if (n.equals("GTC")) return WifiEnterpriseConfig.Phase2.GTC;
		throw new IllegalArgumentException("Unknown phase 2 method " + name);
	}
}
