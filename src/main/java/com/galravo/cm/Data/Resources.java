/*
 * Lazily created singleton holding server-supplied texts grouped by culture code and then by
 * resource name. inject replaces the whole table from a ResourceSet, getResource falls back to the
 * default culture "he" when the requested culture has no entries, and getTextResource maps the
 * device language onto that table. When no server text exists, the app's built-in string is used.
 */
package com.galravo.cm.Data;

import android.content.Context;

import com.galravo.cm.Protocol.ResourceSet;

import java.util.HashMap;
import java.util.Map;

public class Resources 
{
	private static Resources mSingleton = null;
	private String mCulture = "he";
	private String mVersion = null;
	private HashMap<String,HashMap<String,String>> mResourceList = null;
	
	private Resources()
	{
		mResourceList = new HashMap<String,HashMap<String,String>>();
	}
	
	public static Resources getInstance()
	{
		if (Resources.mSingleton == null)
			Resources.mSingleton = new Resources();
		return Resources.mSingleton;
	}

	/**
	 * A null set leaves the current table and version as they were; otherwise the table is cleared
	 * first, so cultures missing from the new set are dropped.
	 */
	public void inject(ResourceSet value)
	{
		if (value == null)
			return;
		
		if (mResourceList != null)
			mResourceList.clear();
		else
			mResourceList = new HashMap<String,HashMap<String,String>>();
		
		this.mVersion = value.version;
		
		for (Map.Entry<String, HashMap<String,String>> resource : value.resources.entrySet())
		{
			for (Map.Entry<String, String> entry: resource.getValue().entrySet()) 
			{
				this.putResource(resource.getKey(), entry.getKey(), entry.getValue());
			}
		}
	}
	
	public String getResource(String culture, String resourceCode)
	{
		// The fallback applies only when the culture has no map at all; a culture present but
		// lacking the code yields null.
		Map<String,String> localResources = mResourceList.get(culture);
		if (localResources == null)
		{
			localResources = mResourceList.get(mCulture);
		}
		if (localResources == null)
			return null;
		return localResources.get(resourceCode);
	}
	
	public String putResource(String culture, String resourceCode, String resource)
	{
		Map<String,String> localResources = mResourceList.get(culture);
		if (localResources == null)
		{
			localResources = new HashMap<String,String>();
			// The cast holds because the map was just created as a HashMap.
			mResourceList.put(culture, (HashMap<String, String>) localResources);
		}
		// Returns the previous text or null; a later put for the same culture and code overwrites
		// it.
		return localResources.put(resourceCode, resource);
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		this.mVersion = version;
	}

	public String getTextResource(Context context, int resourceCode) {
		// Java's Locale can report Hebrew as "iw", so it is renamed to "he" to match the table
		// keys.
		String currentCulture = context.getResources().getConfiguration().locale.getLanguage();
         // If we can't find the resource of user's current culture, find "he" culture as default
		if (currentCulture == null)
			currentCulture = mCulture;
		else if (currentCulture.equals("iw"))
			currentCulture = "he";
		// The lookup key is the Android resource entry name, so a server text must be keyed by the
		// same name as the built-in string.
		String resourceString = getResource(currentCulture, context.getResources().getResourceEntryName(resourceCode));
		return resourceString == null ? context.getResources().getString(resourceCode) : resourceString ;
	}

	/**
	 * Returns the live map, so changes made by a caller affect later lookups.
	 */
	public HashMap<String,HashMap<String,String>> getResourceList() {
		return mResourceList;
	}
}
