/*
 * Describes one kind of scan: its display name, its scan code, the instrument codes it applies to,
 * its columns, its setting codes and a location filter. Predefined constants cover the built-in
 * types; the public no-arg constructor leaves the fields to be filled in elsewhere. The instrument
 * set and the location map are parsed on first use and cached. isAvailableFor decides whether a
 * type fits an instrument code, and ScanTypeList uses it to filter types. equals matches display
 * name and scan code, while isSameAs matches scan code alone.
 */
package scanner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import jclient.TraderSession;

import ji18n.Language;

import jutils.ComboUtils;

public class ScanType extends ScannerListItem {

    private static final long serialVersionUID = 1L;
    public static final String CSCRN_CODE = "CSCRN";
    public static final String EFP_CODE = "EFP";
    private static final String STK_CODE = "STK";
    private static final String OPT_CODE = "OPT";

    /**
     * One-element code sets passed to the private constructors of the built-in types below.
     */
    private static final Set STK_INSTRUMENTS = new HashSet();

    static {
        STK_INSTRUMENTS.add(STK_CODE);
    }

    private static final Set EFP_INSTRUMENTS = new HashSet();

    static {
        EFP_INSTRUMENTS.add(EFP_CODE);
    }

    private static final Set OPT_INSTRUMENTS = new HashSet();

    static {
        OPT_INSTRUMENTS.add(OPT_CODE);
    }

    private static final Set CSCRN_INSTRUMENTS = new HashSet();

    static {
        CSCRN_INSTRUMENTS.add(CSCRN_CODE);
    }

    /**
     * Scan code that ScanSubscription substitutes for every synthetic scan.
     */
    public static final String HIGH_SYNTH_CODE = "HIGH_SYNTH_BID_REV_NAT_YIELD";

    /**
     * LOADING and INVALID have an empty scan code, so hasScanCode is false for them. With no
     * instrument set and no m_instruments, they fall back to the shared registry set.
     */
    public static final ScanType LOADING = new ScanType(Language.get("Loading"), "");
    public static final ScanType INVALID = new ScanType(Language.get("Invalid"), "");
    public static final ScanType MARKET_STATS = new ScanType(Language.get("Market_statistics"), "MKT_STATS", STK_INSTRUMENTS);
    /**
     * The only built-in type built with sorting turned off; its "PORTFOLIO_ENHANCER" code also
     * turns on absolute columns in the constructor.
     */
    public static final ScanType RELEVANT_EFPS = new ScanType(Language.get("Relevant_EFPs"), "PORTFOLIO_ENHANCER", EFP_INSTRUMENTS, false);
    public static final ScanType PENNY_OPTION = new ScanType(Language.get("Penny_Option"), "NO_HMDS_QUERY", OPT_INSTRUMENTS);

    public static final ScanType CSCREEN = new ScanType("C-Screen", CSCRN_CODE, CSCRN_INSTRUMENTS);
    /** A scan over part of the market: it shows its locations and no filters. */
    public static final ScanType PARTIAL = new ScanType(Language.get("Partial"), "PARTIAL");

    public static final ScanType[] DEFAULT_TYPES = new ScanType[]{PENNY_OPTION,
            RELEVANT_EFPS
    };

    public static final ScanType[] PENNY_ONLY_TYPES = new ScanType[]{PENNY_OPTION};

    private String m_reuters;
    private String m_displayName;
    private String m_scanCode;
    private String m_benchmarkName;
    private String m_projectionName;
    private String m_distanceName;
    /**
     * Comma-separated instrument codes, parsed by splitToSet; when null, the shared registry set
     * is used instead.
     */
    private String m_instruments;
    private boolean m_absoluteColumns;
    private Columns m_columns;
    /**
     * Setting codes, split by ComboUtils each time getSettingList is called.
     */
    private String m_settings;
    private boolean m_supportsSorting = true;
    /**
     * Raw location filter that getLocationMap parses.
     */
    private String m_locationFilter;

    /**
     * Transient caches, filled lazily the first time they are needed and never reset afterwards.
     */
    private transient Set instrumentSet;
    private transient Map locationMap;


    public String getScanCode() {
        return m_scanCode;
    }

    public String getBenchmarkName() {
        return m_benchmarkName;
    }

    public String getProjectionName() {
        return m_projectionName;
    }

    public String getDistanceName() {
        return m_distanceName;
    }

    public boolean isAbsoluteColumns() {
        return m_absoluteColumns;
    }

    public Columns getColumns() {
        return m_columns;
    }

    public List getSettingList() {
        return ComboUtils.splitToList(m_settings);
    }

    public boolean isSupportsSorting() {
        return m_supportsSorting;
    }

    public String getLocationFilter() {
        return m_locationFilter;
    }

    public void setScanCode(String scanCode) {
        m_scanCode = scanCode;
    }

    public void setColumns(Columns columns) {
        m_columns = columns;
    }

    /**
     * Leaves every field at its default, with sorting still on.
     */
    public ScanType() {
    }

    private ScanType(String displayName, String scanCode) {
        this(displayName, scanCode, null);
    }

    private ScanType(String displayName, String scanCode, Set instrumentSet) {
        this(displayName, scanCode, instrumentSet, true);
    }

    /**
     * The "PORTFOLIO_ENHANCER" code always forces absolute columns, whatever the other arguments
     * are.
     */
    private ScanType(String displayName, String scanCode, Set instrumentSet, boolean supportsSorting) {
        m_displayName = displayName;
        m_scanCode = scanCode;
        this.instrumentSet = instrumentSet;
        m_supportsSorting = supportsSorting;
        if ("PORTFOLIO_ENHANCER".equals(scanCode)) {
            m_absoluteColumns = true;
        }
    }

    public boolean isReuters() {
        // True only when m_reuters equals "yes".
        return ComboUtils.equalStrings("yes", m_reuters);

    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof ScanType) {
            ScanType other = (ScanType) o;
            return ComboUtils.equalStrings(m_displayName, other.m_displayName) &&
                    ComboUtils.equalStrings(getScanCode(), other.getScanCode());
        } else {
            return false;
        }
    }

    public String toString() {
        return m_displayName;
    }

    public boolean hasScanCode() {
        return ComboUtils.isNotEmpty(m_scanCode);
    }

    /**
     * The checks run in order. RELEVANT_EFPS is refused in a restricted session. An empty code
     * always matches. An empty instrument set matches any code. Otherwise the code must be in the
     * set. Example: MARKET_STATS is available for "STK" and for "", but not for "OPT".
     */
    public boolean isAvailableFor(String code) {
        boolean available;
        if (RELEVANT_EFPS.isSameAs(this) && TraderSession.instance().isRestricted()) {
            return false;
        }
        available = ComboUtils.isEmpty(code);
        if (available) return true;
        available = getInstrumentSet().size() == 0;
        if (available) return true;
        available = getInstrumentSet().contains(code);
        return available;
    }

    /**
     * Built once from m_locationFilter and cached; an empty filter gives an empty map. Each entry
     * must contain a colon, because the code splits it at the first ":". Example:
     * "US:STK,ETF;EU:STK" gives US mapped to {STK, ETF} and EU mapped to {STK}.
     */
    public Map getLocationMap() {
        if (locationMap == null) {
            locationMap = new HashMap();
            if (ComboUtils.isNotEmpty(m_locationFilter)) {
                // entries look like "location:code1,code2;location:code3"
                for (StringTokenizer stok = new StringTokenizer(m_locationFilter, ";"); stok.hasMoreTokens(); ) {
                    String temp = stok.nextToken();
                    String location = temp.substring(0, temp.indexOf(":"));
                    String codes = temp.substring(temp.indexOf(":") + 1);
                    Set st = new HashSet();
                    for (StringTokenizer sstok = new StringTokenizer(codes, ","); sstok.hasMoreTokens(); ) {
                        st.add(sstok.nextToken());
                    }
                    locationMap.put(location, st);
                }
            }
        }
        return locationMap;
    }

    private Set getInstrumentSet() {
        if (instrumentSet == null) {
            // A type with no m_instruments shares the static registry set instead of getting its
            // own.
            instrumentSet = m_instruments == null ? registry : splitToSet(m_instruments);
        }
        return instrumentSet;
    }

    /**
     * Only the scan codes are compared, not the display names, and a null argument gives false.
     */
    public boolean isSameAs(ScanType other) {
        return hasSameCode(other, this);
    }

    private static boolean hasSameCode(ScanType a, ScanType b) {
        if (a == null) return false;
        if (b == null) return false;
        String aCode = a.getScanCode();
        String bCode = b.getScanCode();
        if (aCode.equals(bCode)) return true;
        return false;
    }

}
