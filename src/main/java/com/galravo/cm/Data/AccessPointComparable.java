package com.galravo.cm.Data;

/**
 * Something that stands for one access point (or mobile cell), comparable with the others by
 * AccessPointComparator.
 */
public interface AccessPointComparable {
	boolean isEquals(AccessPointComparable other);

	int compare(AccessPointComparable other);
}
