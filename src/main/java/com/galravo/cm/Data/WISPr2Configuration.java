/*
 * Holds a hotspot login setup copied from a WISPr2Info and uses it to build the key/value fields
 * for a login request from a ProtocolResponse. The constructor turns the protocol object's integer
 * codes into enums, and inject turns them back into integer codes on another WISPr2Info.
 * fillFields walks the request elements. For each one it picks a value from the configured params,
 * the response params, the response URL, the headers or the body, and puts it into a map. The
 * getHeaderFields, getUrlFields, fillDataFields and getFormAction wrappers each choose a target
 * type for that walk.
 */
package com.galravo.cm.Data;

import android.net.Uri;

import com.galravo.cm.Protocol.ElementEntry;
import com.galravo.cm.Protocol.ProtocolRequestInfo;
import com.galravo.cm.Protocol.ProtocolResponse;
import com.galravo.cm.Protocol.WISPr2Info;
import com.galravo.utils.AppLogger;
import com.galravo.utils.StringUtils;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WISPr2Configuration implements Serializable{

	RequestInfo requestInfo = null;
	Hashtable<String, String> requestParams = null;
	Vector<RequestElement> requestElements = null;

    /**
     * With a null wispInfo every field stays null. A null requestInfo inside it leaves requestInfo
     * null, and then getFormName and getMethod return null.
     */
    public WISPr2Configuration(WISPr2Info wispInfo) {
        if (wispInfo == null)
            return;

        if (wispInfo.requestInfo != null)
            requestInfo = new RequestInfo(this, wispInfo.requestInfo.formName, wispInfo.requestInfo.schema,
                    wispInfo.requestInfo.method, wispInfo.requestInfo.contentType);

        // The params are copied into a new Hashtable, so later changes to the caller's map do not
        // reach this configuration.
        if (wispInfo.requestParams == null)
            requestParams = new Hashtable<String, String>();
        else
            requestParams = new Hashtable<String, String>(wispInfo.requestParams);

        if (wispInfo.requestElements == null)
            requestElements = new Vector<RequestElement>();
        else {
            requestElements = new Vector<RequestElement>(wispInfo.requestElements.size());
            // Null entries are skipped. The integer codes go through the lenient valueOf(int)
            // below, so an unknown code such as sourceType 7 becomes Param, and an unknown value
            // type becomes string, instead of failing.
            for (ElementEntry info: wispInfo.requestElements)
                if (info != null)
                    requestElements.add(new RequestElement(this,
                                        ElementType.valueOf(info.sourceType),
                                        ValueType.valueOf(info.sourceValueType),
                                        info.sourceName,
                                        ElementType.valueOf(info.targetType),
                                        ValueType.valueOf(info.targetValueType),
                                        info.targetName));
        }
    }

    /**
     * Reverses the constructor. Empty params or elements are written as null rather than as empty
     * collections.
     */
    public final void inject(WISPr2Info wispInfo) {
		if (wispInfo == null)
			return;

		// Reset first so that a requestInfo already on the target does not survive when this
		// configuration has none.
		wispInfo.requestInfo = null;
		if (requestInfo != null) {
			wispInfo.requestInfo = new ProtocolRequestInfo();
			wispInfo.requestInfo.schema = requestInfo.mSchema;
			wispInfo.requestInfo.formName = requestInfo.mFormName;
			wispInfo.requestInfo.method = requestInfo.mMethod;
			wispInfo.requestInfo.contentType = requestInfo.mContentType;
		}

		// request params
		if (wispInfo.requestParams != null)
			wispInfo.requestParams.clear();

		// The caller's old map was cleared just above, so any other holder of that same map also
		// sees it empty.
		wispInfo.requestParams = null;
		if (requestParams.size() > 0)
			wispInfo.requestParams = new Hashtable<String, String>(requestParams);

		// request elements
		if (wispInfo.requestElements != null)
			wispInfo.requestElements.clear();

		wispInfo.requestElements = null;
		if (requestElements.size() > 0) {
			wispInfo.requestElements = new Vector<ElementEntry>(requestElements.size());
			ElementEntry info;
			for (RequestElement elem: requestElements) {
				info = new ElementEntry();
				// ordinal() is the same index that valueOf(int) reads, so codes round-trip. For
				// example, Header gives 2, and values()[2] is Header again.
				info.sourceType = elem.sourceType.ordinal();
				info.sourceValueType = elem.sourceValueType.ordinal();
				info.sourceName = elem.sourceName;
				info.targetType = elem.targetType.ordinal();
				info.targetValueType = elem.targetValueType.ordinal();
				info.targetName = elem.targetName;
				wispInfo.requestElements.add(info);
			}
		}
	}

    /**
     * True when at least one element or one param is configured.
     */
    public final boolean canBeValid() {
        return (requestElements.size() > 0 || requestParams.size() > 0);
    }

    public final String getFormName() {
        return requestInfo == null ? null : requestInfo.getFormName();
    }

    public final String getMethod() {
		return requestInfo == null ? null : requestInfo.getMethod();
	}

	/**
	 * Returns capture group 1 of the last match, so the regex needs a capturing group. For
	 * example, "id=(\\d+)" on "a?id=1&id=2" gives "2". A null or empty regex, no match, or a group
	 * that took no part gives "". An exception is logged, and whatever was captured before it is
	 * returned.
	 */
	private String getByRegex(String regex, String stringToParse) {
		String res = "";

		try {
			if (regex != null && regex.length() > 0) {
				Pattern p = Pattern.compile(regex);
				Matcher m = p.matcher(stringToParse);

				while (m.find())
					res = m.group(1);
			}
		} catch (Exception e) {
			AppLogger.log(Level.SEVERE, "getByRegex exception", e);
		}

		return res == null ? "" : res;
	}

	/**
	 * Only elements whose targetType equals elemType are used. Found values are added to fields,
	 * or to a new map if fields is null, and that map is returned.
	 */
	public final Hashtable<String, String> fillFields(Hashtable<String, String> fields,
													  ElementType elemType,
													  ProtocolResponse response) {
		try {
			if (fields == null)
				fields = new Hashtable<String, String>();

			Uri uri = null;
			if (!StringUtils.isEmpty(response.url))
				uri = Uri.parse(response.url);

			for (RequestElement elem: requestElements) {
				if (elem != null && elem.targetType == elemType) {
					// For URL targets the key is the source name, not the target name.
					String attrName = (elem.targetType == ElementType.URL) ? elem.sourceName : elem.targetName;
					// The value configured in requestParams wins over the one in the response
					// params. With a regex source this value is the pattern, not the result.
					String attrVal = requestParams.get(elem.sourceName);
					if (attrVal == null && response.params != null)
                        attrVal = response.params.get(elem.sourceName);

					switch (elem.sourceType) {
						case URL:
							if (elem.sourceValueType == ValueType.regex)
                                attrVal = getByRegex(attrVal, response.url);
							else if (elem.sourceValueType == ValueType.string) {
								try {
									// A string URL source reads the query parameter named
									// sourceName from the response URL. A missing URL or a parse
									// failure gives "".
									attrVal = uri != null ? uri.getQueryParameter(elem.sourceName) : "";
								} catch (Exception e) {
									attrVal = "";
								}
							}
							else
								attrVal = null;

							break;
						case Header:
							// With no headers the element adds nothing.
							if (response.headers == null || response.headers.size() <= 0)
								attrVal = null;
							else {
								try {
									if (elem.sourceValueType == ValueType.regex)
										attrVal = getByRegex(attrVal, response.headers.get(elem.sourceName));
									else if (elem.sourceValueType == ValueType.string)
										attrVal = response.headers.get(elem.sourceName);
									else
										attrVal = null;
								} catch (Exception e) {
									attrVal = "";
								}
							}

							break;
						case Param:
							// A string Param source keeps the looked-up value as it is. A bool
							// value type drops the element.
							if (elem.sourceValueType == ValueType.regex)
                                attrVal = getByRegex(attrVal, response.content);
							else if (elem.sourceValueType != ValueType.string)
								attrVal = null;
							break;
						default:
							attrVal = null;
							break;
					}
					/*	attrVal is replaced with req param value or response param/uri/header
						depending on the elem type and the retrieved value type
					*/
					if (attrName != null && attrVal != null)
						fields.put(attrName, attrVal);
				}
			}
		} catch (Exception e) {
			// On an exception the map is returned with whatever was filled before it.
			AppLogger.log(Level.SEVERE, "Unable to fill fields for element type " + elemType, e);
		}

		return fields;
	}

	/**
	 * Fills the caller's map with Param-targeted fields, creating a new one if it is null.
	 */
	public final Hashtable<String, String> fillDataFields(Hashtable<String, String> fields,
                                                          ProtocolResponse response) {
		return fillFields(fields, ElementType.Param, response);
	}

	public final Hashtable<String, String> getHeaderFields(ProtocolResponse response) {
		return fillFields(null, ElementType.Header, response);
	}

	public final Hashtable<String, String> getUrlFields(ProtocolResponse response) {
		return fillFields(null, ElementType.URL, response);
	}

	/**
	 * Takes the first URL field value in Hashtable iteration order, which is unspecified when
	 * there are several. It returns null when there are none.
	 */
	public final String getFormAction(ProtocolResponse response) {
		String formAction = null;
		Hashtable<String, String> fields = getUrlFields(response);

		try {
			for (Map.Entry<String, String> e : fields.entrySet()) {
				formAction = e.getValue();
				break;
			}
		} catch (Exception e) {
			AppLogger.log(Level.SEVERE, "Unable to get form action", e);
		}

		return formAction;
	}

	/**
	 * Lists Param-sourced names with no configured value. A name is added once for each element,
	 * so duplicates can appear.
	 */
	public final Vector<String> getMissingParams() {
		Vector<String> missingParams = new Vector<String>();

		for (RequestElement elem : requestElements) {
			if (elem != null && elem.sourceType == ElementType.Param &&
				!requestParams.containsKey(elem.sourceName))

				missingParams.add(elem.sourceName);
		}

		return missingParams;
	}

	@Override
	public final String toString() {
		return "WISPr2Configuration{" +
				"mRequestInfo=" + requestInfo +
				", mRequestParams=" + requestParams +
				", mRequestElements=" + requestElements.toString() +
				'}';
	}

	public enum ElementType {
		Param,	// available inside requestParams
		URL,	// available inside requestURI
		Header; // available inside requestHeader

		/**
		 * An out-of-range ordinal, such as -1 or 3, falls back to Param.
		 */
		public static ElementType valueOf(int ordinal) {
			ElementType elemType = Param;

			try {
				elemType = values()[ordinal];
			} catch (Exception e) {}

			return elemType;
		}
	}

	public enum ValueType {
		string,
		regex,
		bool;

		/**
		 * An out-of-range ordinal falls back to string.
		 */
		public static ValueType valueOf(int ordinal) {
	        ValueType valType = string;

			try {
				valType = values()[ordinal];
			} catch (Exception e) {}

			return valType;
		}
	}

	/**
	 * The hotspot's login form.
	 */
	static final class RequestInfo implements Serializable {
		/**
		 * The fields are set once in the constructor and are read by inject, getFormName and
		 * getMethod.
		 */
		final String mFormName;
		final String mSchema;
		final String mMethod;
		final String mContentType;

		RequestInfo(WISPr2Configuration owner, String formName, String schema, String method, String contentType) {
			mFormName = formName;
			mSchema = schema;
			mMethod = method;
			mContentType = contentType;
		}

		String getFormName() {
			return mFormName;
		}

		String getMethod() {
			return mMethod;
		}

		@Override
		public String toString() {
			return "RequestInfo{" + mFormName + ", " + mSchema + ", " + mMethod + ", " + mContentType + "}";
		}
	}

	/**
	 * Where a login field's value comes from (source) and where it goes (target).
	 */
	static final class RequestElement implements Serializable {
		/**
		 * The source fields say how fillFields finds the value, and the target fields say which
		 * map and key receive it.
		 */
		final ElementType sourceType;
		final ValueType sourceValueType;
		final String sourceName;
		final ElementType targetType;
		final ValueType targetValueType;
		final String targetName;

		RequestElement(WISPr2Configuration owner, ElementType sourceType, ValueType sourceValueType, String sourceName,
					   ElementType targetType, ValueType targetValueType, String targetName) {
			this.sourceType = sourceType;
			this.sourceValueType = sourceValueType;
			this.sourceName = sourceName;
			this.targetType = targetType;
			this.targetValueType = targetValueType;
			this.targetName = targetName;
		}

		@Override
		public String toString() {
			return sourceType + ":" + sourceValueType + ":" + sourceName + " -> " + targetType + ":" + targetValueType + ":" + targetName;
		}
	}
}
