/*
 * Builds and maintains a list of SmartWifiAP entries drawn from handset WifiConfiguration records,
 * Wi-Fi scan results and NonEnterpriseApn server entries, then prunes and orders it for access
 * point selection. Handset configurations are added without SSID duplicates, and setScanResults
 * attaches the strongest scan result per SSID to a matching entry or appends a new scanned entry.
 * filter removes entries matched by IFilter objects from FilterFactory and caches the connected
 * entry for getCurrentAP, and overrideWith merges another list in AccessPointComparator order.
 * SmartWifiAPComparator combines bit-flag criteria into one sort order, and the backing list must
 * stay a Vector because overrideWith casts it.
 */
package com.galravo.cm.Data;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.Profile.AccessPointConfigurationType;
import com.galravo.cm.Protocol.NonEnterpriseApn;
import com.galravo.utils.AppLogger;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

public class WifiAPList implements Iterable<SmartWifiAP>
{
    /**
     * Every constructor creates a Vector here, which overrideWith relies on when it casts the list
     * to call insertElementAt.
     */
    private List<SmartWifiAP> mS_WiFiList = null;

    /**
     * Cached connected entry: addAll(List) clears it, and filter and getCurrentAP fill it; the
     * other mutators leave it as it is.
     */
    private SmartWifiAP mActiveAP = null;

    /**
     * Copies the element references into a new Vector, so both lists share the same SmartWifiAP
     * objects; the cached active entry is not copied and is recomputed on demand.
     */
    public WifiAPList(WifiAPList src)
    {
        mS_WiFiList = new Vector<SmartWifiAP>(src.mS_WiFiList);
    }

    public WifiAPList(int initialCapacity)
    {
        mS_WiFiList = new Vector<SmartWifiAP>(initialCapacity);
    }


    public WifiAPList()
    {
        mS_WiFiList = new Vector<SmartWifiAP>();
    }


    /**
     * The argument must be non-null, because list.size() runs before addAll gets to its own null
     * check.
     */
    public WifiAPList(List<WifiConfiguration> list)
    {
        this(list.size());
        addAll(list);
    }

    /**
     * Returns how many entries were added. Each new SSID is compared case-sensitively against
     * every entry already present, including ones added earlier in the same call, so two
     * configurations with SSID "X" add one entry and return 1.
     */
    public int addAll(List<WifiConfiguration> list)
    {
        // The contents are about to change, so the cached connected entry is dropped and
        // recomputed later.
        mActiveAP = null;

        int ret = 0;

        if (list != null)
        {
            for (WifiConfiguration wifiConfig : list)
            {
                SmartWifiAP network = new SmartWifiAP(wifiConfig);

                // Add only when it is unique regarding the SSID
                boolean b_addAp = true;

                for (SmartWifiAP smartNw : mS_WiFiList)
                {
                    if (smartNw.getSSID().equals(network.getSSID()))
                    {
                        b_addAp = false;
                        break;
                    }

                }

                // Vector.add always returns true, so ret counts exactly the configurations whose
                // SSID was not already present.
                if (b_addAp && mS_WiFiList.add(network))
                {
                    ret++;
                }
            }
        }

        return ret;
    }

    /**
     * Sorts the caller's list in place, so the argument's order changes as a side effect.
     */
    public void setScanResults(List<ScanResult> scanResult)
    {
        if (scanResult == null)
        {
            AppLogger.log(Level.SEVERE, "Scan result is NULL");
            return;
        }

        // Orders by SSID descending and, within one SSID, by level descending; levels -50 and -70
        // give -50 - (-70) = 20 for the pair (-70, -50), so the -50 result comes first in its
        // group.
        Collections.sort(scanResult, new Comparator<ScanResult>()
        {

            public int compare(ScanResult arg0, ScanResult arg1)
            {
                if (arg1.SSID.equals(arg0.SSID))
                {

                    return arg1.level - arg0.level;
                }

                return arg1.SSID.compareTo(arg0.SSID);
            }

        });

        // Because equal SSIDs are adjacent after sorting, only the first and strongest result of
        // each SSID group passes this check; the rest are skipped.
        String latestSSID = null;

        for (ScanResult scanR : scanResult)
        {
            if (!scanR.SSID.equals(latestSSID))
            {
                latestSSID = scanR.SSID;

                boolean needToAdd = true;

                for (SmartWifiAP smartNetwork : mS_WiFiList)
                {
                    // SSIDs match case-insensitively here, unlike the case-sensitive check in
                    // addAll, and an existing entry's scan result is replaced.
                    if (smartNetwork.getSSID().equalsIgnoreCase(scanR.SSID))
                    {
                        smartNetwork.scanResult = scanR;
                        needToAdd = false;
                        break;
                    }
                }

                if (needToAdd)
                {
                    // Entries created here carry their scan result, so a later call with the same
                    // SSID updates them instead of adding again.
                    mS_WiFiList.add(new SmartWifiAP(scanR));
                }

            }

        }

    }

    /**
     * A null filter removes nothing and returns 0; otherwise the single filter is wrapped so both
     * overloads share one removal loop.
     */
    public int filter(IFilter filter)
    {
        if (filter == null)
        {
            return 0;
        }


        Vector<IFilter> v = new Vector<IFilter>(1);
        v.add(filter);

        return filter(v);
    }


    /**
     * Returns the number of entries removed; a null or empty filter list does nothing, returns 0
     * and leaves the cached connected entry untouched.
     */
    public int filter(Vector<IFilter> filters)
    {
        int cnt = 0;

        if (filters != null && filters.size() > 0)
        {
            // The bracketed list of filter names is built only for the log line.
            StringBuilder str = new StringBuilder();
            str.append("[");
            for (IFilter f : filters)
            {
                str.append(f.getName());
                str.append(" ");
            }
            str.append("]");

            AppLogger.log(Level.INFO, "Requested filtering fields: " + str.toString());

            long start = System.currentTimeMillis();


            // An index loop allows removal in place: after remove(i) the next element shifts into
            // slot i, so i-- makes the loop revisit it. With [A, B, C] and A removed at i = 0, i
            // becomes -1 and then 0, which now holds B.
            for (int i = 0; i < mS_WiFiList.size(); i++)
            {
                SmartWifiAP ap = mS_WiFiList.get(i);


                // Remember the currently connected access point
                if (ap.getStatus() == WifiConfiguration.Status.CURRENT)
                {
                    mActiveAP = ap;
                }

                if (FilterFactory.isToFilter(filters, ap))
                {

                    mS_WiFiList.remove(i);
                    cnt++;
                    i--;

                }
            }

            AppLogger.log(Level.INFO, "Removed " + cnt + " as a result of filtering");
        }

        return cnt;
    }

    /**
     * Ascending by getPriority, so the entry with the lowest priority value comes first.
     */
    public void sortByWifiConfigPriority()
    {
        Collections.sort(mS_WiFiList, new Comparator<SmartWifiAP>()
        {

            public int compare(SmartWifiAP arg0, SmartWifiAP arg1)
            {
                return arg0.getPriority() - arg1.getPriority();
            }
        });
    }

    public void sort(Comparator<SmartWifiAP> com)
    {
        Collections.sort(mS_WiFiList, com);
    }

    /**
     * Handset entries first, then signal level; the constructor always adds the signal rule
     * anyway.
     */
    public static Comparator<SmartWifiAP> getDefaultComparator()
    {

        return new SmartWifiAPComparator(
                SmartWifiAPComparator.COMPARE_HANDSET_CONFIG |
                        SmartWifiAPComparator.COMPARE_SIGNAL_LEVEL);
    }

    /**
     * The bit order has no effect on precedence: compare always checks profile, provider priority,
     * handset, configuration type and signal, in that order.
     */
    public static Comparator<SmartWifiAP> getDefaultComparator2(boolean doCompareProvidersPriority)
    {

        int criteria = SmartWifiAPComparator.COMPARE_PROVIDER_PROFILE |
                SmartWifiAPComparator.COMPARE_HANDSET_CONFIG |
                SmartWifiAPComparator.COMPARE_CONFIGURATION_TYPE |
                SmartWifiAPComparator.COMPARE_SIGNAL_LEVEL;

        if (doCompareProvidersPriority)
        {
            criteria |= SmartWifiAPComparator.COMPARE_PROVIDER_PRIORITY;
        }

        return new SmartWifiAPComparator(
                criteria
        );

    }

    /**
     * Lazily looks up the CURRENT entry when nothing is cached. The loop does not stop at the
     * first match, so the last CURRENT entry wins; the result is null when there is none.
     */
    public SmartWifiAP getCurrentAP()
    {
        if (mActiveAP == null)
        {
            for (SmartWifiAP ap : mS_WiFiList)
            {
                if (ap.getStatus() == WifiConfiguration.Status.CURRENT)
                {
                    mActiveAP = ap;
                }

            }
        }

        return mActiveAP;
    }

    /**
     * Sorts both lists in place, including the argument's, and then walks them with two indices.
     * Equal entries are replaced by the overriding one, a smaller overriding entry is inserted
     * before the own entry, and own entries that sort first are kept. Own [A, C] and overriding
     * [B, C'] give [A, B, C'].
     */
    public void overrideWith(WifiAPList ovreridingList)
    {
        // A null or empty overriding list leaves this list unchanged and unsorted.
        if (ovreridingList != null && ovreridingList.mS_WiFiList.size() > 0)
        {


            Collections.sort(mS_WiFiList, AccessPointComparator.getComparator());
            Collections.sort(ovreridingList.mS_WiFiList, AccessPointComparator.getComparator());

            int index = 0;
            int overridingIndex = 0;

            while (index < mS_WiFiList.size() && overridingIndex < ovreridingList.mS_WiFiList.size())
            {

                int comp = AccessPointComparator.getComparator().compareAccessPoints(mS_WiFiList.get(index),
                        ovreridingList.mS_WiFiList.get(overridingIndex));

                if (comp == 0)
                {
                    // Removing and then inserting at the same index replaces the own entry with
                    // the overriding one while keeping the position.
                    mS_WiFiList.remove(index);
                    ((Vector<SmartWifiAP>) mS_WiFiList).insertElementAt(ovreridingList.mS_WiFiList.get(overridingIndex), index);
                    index++;
                    overridingIndex++;
                }
                else if (comp > 0)
                {
                    ((Vector<SmartWifiAP>) mS_WiFiList).insertElementAt(ovreridingList.mS_WiFiList.get(overridingIndex), index);
                    index++;
                    overridingIndex++;
                }
                else
                {
                    index++;
                }
            }

            // The leftover overriding entries sort after everything already walked, so appending
            // them keeps the list in order.
            while (overridingIndex < ovreridingList.mS_WiFiList.size())
            {
                // Add the rest
                mS_WiFiList.add(ovreridingList.mS_WiFiList.get(overridingIndex));
                overridingIndex++;
            }
        }


    }


    /**
     * The array must be non-null; null elements are skipped, and an entry whose SmartWifiAP
     * construction throws is logged and skipped so the rest are still added. No SSID check is
     * done, and the cached connected entry is not reset.
     */
    public void addAll(NonEnterpriseApn[] serverAPs)
    {
        for (NonEnterpriseApn serverAP : serverAPs)
        {
            if (serverAP != null)
            {
                try
                {
                    mS_WiFiList.add(new SmartWifiAP(serverAP));
                }
                catch (Exception ex)
                {
                    AppLogger.log(Level.WARNING, "Unable to add access point " + serverAP,
                            ex);
                }

            }

        }
    }

    /**
     * Converts each entry into a NonEnterpriseApn in list order; an empty list yields an empty
     * array.
     */
    public NonEnterpriseApn[] getAll()
    {
        NonEnterpriseApn[] ret = new NonEnterpriseApn[mS_WiFiList.size()];

        for (int i = 0; i < mS_WiFiList.size(); i++)
        {
            ret[i] = new NonEnterpriseApn(mS_WiFiList.get(i));
        }

        return ret;
    }

    /**
     * Entries are numbered from 1, with a blank line between them.
     */
    @Override
    public synchronized String toString()
    {
        StringBuilder str = new StringBuilder();

        for (int i = 0; i < mS_WiFiList.size(); i++)
        {
            str.append(i + 1).append(": ").append(mS_WiFiList.get(i)).append("\n\n");
        }

        return str.toString();
    }


    /**
     * Returns the Vector's fail-fast iterator, so changing the list structurally while iterating
     * throws ConcurrentModificationException.
     */
    @Override
    public Iterator<SmartWifiAP> iterator()
    {
        return mS_WiFiList.iterator();
    }

    public SmartWifiAP get(int i)
    {
        return mS_WiFiList.get(i);
    }

    public int size()
    {
        return mS_WiFiList.size();
    }

    public void clear()
    {
        mS_WiFiList.clear();
    }

    public boolean add(SmartWifiAP smartWifiAP)
    {
        return mS_WiFiList.add(smartWifiAP);
    }

    public void remove(int i)
    {
        mS_WiFiList.remove(i);
    }

    public int indexOf(SmartWifiAP ap)
    {
        return mS_WiFiList.indexOf(ap);
    }

    public boolean isEmpty()
    {
        return mS_WiFiList.isEmpty();
    }

    /**
     * Returning true from isToFilter means the entry is removed; getName is used only in log
     * lines.
     */
    public interface IFilter
    {

        boolean isToFilter(SmartWifiAP ap);

        String getName();
    }

    /**
     * Maps single-bit type flags to shared, stateless filter instances, and getFilters decodes a
     * combined mask into a list.
     */
    public static class FilterFactory
    {
        public static final int HANDSET_UNREACHABLE_NETWORK = 0x1;
        public static final int HANDSET_DISABLED_NETWORK = 0x2;
        public static final int RESTRICTED = 0x4;
        public static final int SCANNED_NETWORKS = 0x8;
        public static final int SCANNED_NON_PUBLIC_NETWORKS = 0x10;

        /**
         * Upper bound for the bit walk in getFilters: only bits below it are examined, and bit
         * 0x20 has no filter.
         */
        public static final int MAX_VALUE = 0x40;


        /**
         * Filters entries that have no scan result attached.
         */
        private static IFilter mFilterUnreachableNetwork = new IFilter()
        {
            @Override
            public final boolean isToFilter(SmartWifiAP ap)
            {
                if (ap.getScanResult() == null)
                {
                    logFilter(ap, getName());

                    return true;
                }

                return false;
            }

            @Override
            public final String getName()
            {
                return "UNREACHABLE_NETWORK";
            }
        };

        /**
         * Filters entries whose configuration status is DISABLED.
         */
        private static IFilter mFilterDisabledNetwork = new IFilter()
        {
            @Override
            public final boolean isToFilter(SmartWifiAP ap)
            {
                if (ap.getStatus() == WifiConfiguration.Status.DISABLED)
                {
                    logFilter(ap, getName());
                    return true;
                }

                return false;
            }

            @Override
            public final String getName()
            {
                return "DISABLED_NETWORK";
            }
        };

        /**
         * Filters an entry while its restriction window is still open, with the delta in
         * milliseconds from System.currentTimeMillis. Type 1 uses the first timeout and type 2 the
         * second; other types are never filtered. Type 1 started 10000 ms ago with a timeout of
         * 60000 ms gives 10000 < 60000, so the entry is filtered.
         */
        @Deprecated
        private static IFilter mFilterRestricted = new IFilter()
        {
            @Override
            public final boolean isToFilter(SmartWifiAP ap)
            {
                // Check if it is still restricted
                if (ap.getHistoricalData() != null)
                {
                    long delta = System.currentTimeMillis() - ap.getHistoricalData().getBl_restrictionStartTime();

                    if ((ap.getHistoricalData().getBl_restrictionType() == 1 &&
                            delta < CmApp.getInstance().getBlackListRestrictionTimeout()) ||
                            (ap.getHistoricalData().getBl_restrictionType() == 2 &&
                                    delta < CmApp.getInstance().getBlackListRestrictionTimeout2()))
                    {
                        logFilter(ap, getName());

                        return true;
                    }
                }

                return false;
            }

            @Override
            public final String getName()
            {
                return "RESTRICTED";
            }
        };


        /**
         * Filters every entry whose source is SCANNED, whatever its configuration type.
         */
        private static IFilter mFilterScannedNetwork = new IFilter()
        {
            @Override
            public final boolean isToFilter(SmartWifiAP ap)
            {
                if (ap.getSourceType() == SmartWifiAP.SourceType.SCANNED)
                {
                    logFilter(ap, getName());

                    return true;
                }

                return false;
            }

            @Override
            public final String getName()
            {
                return "SCANNED_NETWORK";
            }
        };



        /**
         * Filters only scanned entries classified as NON_APPROVED_PRIVATE; other scanned types are
         * kept.
         */
        private static IFilter mFilterScannedNonPublicNetwork = new IFilter()
        {
            @Override
            public final boolean isToFilter(SmartWifiAP ap)
            {
                if (ap.getSourceType() == SmartWifiAP.SourceType.SCANNED)
                {
                    AccessPointConfigurationType t = AccessPointConfigurationType.getType(ap);

                    if( t == AccessPointConfigurationType.NON_APPROVED_PRIVATE)
                    {
                        logFilter(ap, getName());

                        return true;
                    }
                }

                return false;
            }

            @Override
            public final String getName()
            {
                return "SCANNED_NON_PUBLIC_NETWORK";
            }
        };

        static void logFilter(SmartWifiAP ap, String filterType)
        {
            AppLogger.log(Level.INFO, "Filtered [" + ap.getSSID() + "] upon " + filterType);
        }

        private FilterFactory()
        {
        }


        /**
         * Accepts exactly one flag; a combined mask or an unknown value returns null.
         */
        public static IFilter getFilter(int iType)
        {
            switch (iType)
            {

                case HANDSET_UNREACHABLE_NETWORK:

                    return mFilterUnreachableNetwork;

                case HANDSET_DISABLED_NETWORK:

                    return mFilterDisabledNetwork;

                case RESTRICTED:

                    return mFilterRestricted;
                case SCANNED_NETWORKS:

                    return mFilterScannedNetwork;

                case SCANNED_NON_PUBLIC_NETWORKS:

                    return mFilterScannedNonPublicNetwork;

            }

            return null;
        }


        /**
         * Walks the bits from 0x1 upward and clears each one it recognises, so the loop can end
         * early once the mask reaches 0. A mask of 0x9 yields [unreachable, scanned], in that
         * order, and the result's order is the order the filters run.
         */
        public static Vector<IFilter> getFilters(int filters)
        {


            Vector<IFilter> ret = new Vector<IFilter>();

            int i = 1;
            while (filters != 0 && i < MAX_VALUE)
            {

                if ((filters & i) != 0)
                {
                    IFilter f = getFilter(i);

                    if (f != null)
                    {
                        filters = filters & ~i;
                        ret.add(f);


                    }
                }

                i <<= 1;
            }

            return ret;
        }


        /**
         * The first matching filter ends the check, so only that filter writes its log line.
         */
        public static boolean isToFilter(Vector<IFilter> filters, SmartWifiAP ap)
        {
            if (filters == null)
            {
                return false;
            }

            for (IFilter filter : filters)
            {
                if (filter.isToFilter(ap))
                {
                    return true;
                }
            }

            return false;
        }
    }

    // This class decides the order of an unsorted hotspots list
    public static class SmartWifiAPComparator implements Comparator<SmartWifiAP>
    {

        public final static int COMPARE_PROVIDER_PROFILE = 0x1;
        public final static int COMPARE_HANDSET_CONFIG = 0x2;
        public final static int COMPARE_PROVIDER_PRIORITY = 0x4;
        public final static int COMPARE_CONFIGURATION_TYPE = 0x8;
        public final static int COMPARE_SIGNAL_LEVEL = 0x10;

        /**
         * The signal rule is always on: the rules constructor ORs into this default, so it cannot
         * be turned off.
         */
        private int mCompareRules = COMPARE_SIGNAL_LEVEL;

        public SmartWifiAPComparator()
        {

        }

        public SmartWifiAPComparator(int rules)
        {
            this();

            mCompareRules = mCompareRules | rules;
        }

        /**
         * Each criterion returns as soon as it separates the two entries, and later criteria act
         * only as tie-breakers.
         */
        @Override
        public int compare(SmartWifiAP arg0, SmartWifiAP arg1)
        {
            if (hasRule(COMPARE_PROVIDER_PROFILE))
            {
                // First criteria - networks from provider profile
                if (arg0.getSourceType() == SmartWifiAP.SourceType.PROVIDER_PROFILE &&
                        arg1.getSourceType() != SmartWifiAP.SourceType.PROVIDER_PROFILE)
                {
                    return -1;
                }

                if (arg0.getSourceType() != SmartWifiAP.SourceType.PROVIDER_PROFILE &&
                        arg1.getSourceType() == SmartWifiAP.SourceType.PROVIDER_PROFILE)
                {
                    return 1;
                }
            }

            if (hasRule(COMPARE_PROVIDER_PRIORITY) &&
                    arg0.getSourceType() == SmartWifiAP.SourceType.PROVIDER_PROFILE &&
                    arg1.getSourceType() == SmartWifiAP.SourceType.PROVIDER_PROFILE)
            {
                // For two provider-profile entries this returns directly, even 0, so handset,
                // configuration type and signal are never consulted for such a pair; a lower
                // provider priority value sorts first.
                return arg0.getProviderPriority(true) - arg1.getProviderPriority(true);
            }

            if (hasRule(COMPARE_HANDSET_CONFIG))
            {
                // Second criteria - hotspots from handset
                if (arg0.getSourceType() == SmartWifiAP.SourceType.HANDSET_CONFIG &&
                        arg1.getSourceType() != SmartWifiAP.SourceType.HANDSET_CONFIG)
                {
                    return -1;
                }

                if (arg0.getSourceType() != SmartWifiAP.SourceType.HANDSET_CONFIG &&
                        arg1.getSourceType() == SmartWifiAP.SourceType.HANDSET_CONFIG)
                {
                    return 1;
                }
            }

            // Approved entries come before non-approved ones, approved private before approved
            // public, and non-approved public before non-approved private; equal types fall
            // through.
            if (hasRule(COMPARE_CONFIGURATION_TYPE))
            {
                AccessPointConfigurationType arg0ConfigType = AccessPointConfigurationType.getType(arg0);
                AccessPointConfigurationType arg1ConfigType = AccessPointConfigurationType.getType(arg1);

                if ((arg0ConfigType == AccessPointConfigurationType.APPROVED_PRIVATE ||
                        arg0ConfigType == AccessPointConfigurationType.APPROVED_PUBLIC) &&
                        (arg1ConfigType == AccessPointConfigurationType.NON_APPROVED_PUBLIC ||
                                arg1ConfigType == AccessPointConfigurationType.NON_APPROVED_PRIVATE))
                {
                    return -1;

                }

                if ((arg0ConfigType == AccessPointConfigurationType.NON_APPROVED_PUBLIC ||
                        arg0ConfigType == AccessPointConfigurationType.NON_APPROVED_PRIVATE) &&
                        (arg1ConfigType == AccessPointConfigurationType.APPROVED_PRIVATE ||
                                arg1ConfigType == AccessPointConfigurationType.APPROVED_PUBLIC))
                {
                    return 1;
                }

                if (arg0ConfigType == AccessPointConfigurationType.APPROVED_PRIVATE &&
                        arg1ConfigType == AccessPointConfigurationType.APPROVED_PUBLIC)
                {
                    return -1;
                }

                if (arg0ConfigType == AccessPointConfigurationType.APPROVED_PUBLIC &&
                        arg1ConfigType == AccessPointConfigurationType.APPROVED_PRIVATE)
                {
                    return 1;
                }

                if (arg0ConfigType == AccessPointConfigurationType.NON_APPROVED_PUBLIC &&
                        arg1ConfigType == AccessPointConfigurationType.NON_APPROVED_PRIVATE)
                {
                    return -1;
                }

                if (arg0ConfigType == AccessPointConfigurationType.NON_APPROVED_PRIVATE &&
                        arg1ConfigType == AccessPointConfigurationType.NON_APPROVED_PUBLIC)
                {
                    return 1;
                }

            }

            if (hasRule(COMPARE_SIGNAL_LEVEL))
            {
                // Last criteria - signal level
                try
                {
                    // ScanResult.level is a negative dBm value, so a smaller magnitude means a
                    // stronger signal: -40 vs -70 gives 40 - 70 = -30, putting -40 first.
                    return Math.abs(arg0.getScanResult().level) - Math.abs(arg1.getScanResult().level);
                }
                catch (NullPointerException ex)
                {
                    // No scan result for one of the access points
                }
            }

            return 0;
        }

        /**
         * True only when all bits of the given rule are set.
         */
        private boolean hasRule(int rule)
        {
            return (mCompareRules & rule) == rule;
        }


    }
}
