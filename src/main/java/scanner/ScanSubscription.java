/*
 * Builds the request that subscribes to a scanner scan, either from a ScannerContent (fromContent)
 * or from an Instrument and scan code (fromInstrument). Both factories store the instrument code,
 * the sec type, a tag description of the locations, a separate location-code string, the optional
 * filter and the scan code. A synthetic request always gets HIGH_SYNTH_CODE in place of the given
 * scan code. fromContent also writes the computed locations and a location label back into the
 * content it reads. clone keeps every field, while copy keeps only the fields that equals
 * compares, apart from locationCodes.
 */
package scanner;

import java.util.List;

import solleza.xml.HmdsRequest;

import jconnection.service.ServiceType;

import jfix.LegAction;

import jsetting.ScannerContent;

import jutils.ComboUtils;

import jxmlable.DontObfuscate;

import trader.common.tag.TagKeys;

public class ScanSubscription implements HmdsRequest, Cloneable, DontObfuscate {

    /**
     * Starting value of m_maxItems; setMaxItems overrides it, and copy resets it to this value.
     */
    public final static int DEFAULT_MAX_ITEMS = 50;

    private String m_id;
    private String m_snapshot;
    private String m_instrument;
    private String m_locations;
    private String m_scanCode;
    private String m_source;
    private String m_secType;

    private int m_maxItems = DEFAULT_MAX_ITEMS;

    private Filter m_filter;

    private SettingValueList m_settingList;

    /**
     * These three fields are marked transient, so Java serialization skips them; only the
     * factories set them.
     */
    private transient boolean synthetic;
    private transient boolean pinned;
    /**
     * Location codes as one string; getLocationCodeList splits it with ComboUtils.splitToList.
     */
    private transient String locationCodes;

    public String getLocationCodes() {
        return locationCodes;
    }

    public boolean isSynthetic() {
        return synthetic;
    }

    public boolean isPinned() {
        return pinned;
    }

    public String getScanCode() {
        return m_scanCode;
    }

    public String getInstrument() {
        return m_instrument;
    }

    public void setId(String s) {
        m_id = s;
    }

    public void setMaxItems(int i) {
        m_maxItems = i;
    }

    @Override
    public String getId() {
        return m_id;
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.SCANNER;
    }

    public String getSecType() {
        // Always "*", whatever m_secType holds; the stored sec type is used only by getSecurity.
        return "*";
    }

    public LegAction getSecurity() {
        return resolveSecType(m_instrument, m_secType);
    }

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List getLocationCodeList() {
        return ComboUtils.splitToList(locationCodes);
    }

    /**
     * The instrument code "CSCRN" is forced to NONE, so it always takes the sec-type fallback
     * below. Example: instrument "CSCRN" with sec type "STK" gives LegAction.of("STK", false);
     * with an empty sec type the result stays NONE.
     */
    private static LegAction resolveSecType(String instrument, String secType) {
        LegAction security;

        if ("CSCRN".equals(instrument)) {
            security = LegAction.NONE;
        } else {
            security = LegAction.of(instrument, false);
        }

        // fall back to the sec type when the instrument code is not recognized
        if (security == LegAction.NONE && ComboUtils.isNotEmpty(secType)) {
            security = LegAction.of(secType, false);
        }

        return security;
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies every field, including the transient ones; strings and flags can
            // be shared as they are.
            ScanSubscription scanSubscription = (ScanSubscription) super.clone();

            if (this.m_filter != null) {
                // The filter and the setting list are replaced by their own copies, so the clone
                // can be changed without touching this request.
                scanSubscription.m_filter = this.m_filter.duplicate();
            }

            if (this.m_settingList != null) {
                scanSubscription.m_settingList = (SettingValueList) this.m_settingList.clone();
            }

            return scanSubscription;
        } catch (CloneNotSupportedException e) {
            ComboUtils.logException(e);
            e.printStackTrace();
            // The exception is logged and printed, and the caller gets null.
            return null;
        }
    }

    /**
     * Note that this factory writes to sc: for content that is not from the API, it sets the
     * location string and the location label on the content itself.
     */
    public static ScanSubscription fromContent(ScannerContent sc, LocationTree locationTree) {
        ScanSubscription sub = new ScanSubscription();

        // Only API content is tagged with the source "API"; any other content leaves the source
        // null, which equals also compares.
        sub.m_source = sc.isFromApi() ? "API" : null;
        sub.m_instrument = sc.getInstrument().getInstrumentCode(locationTree);
        sub.m_secType = sc.getInstrument().getSecType();

        if (sc.isFromApi()) {
            // API content keeps its own location string; other content gets the string the tree
            // builds from all the instrument's codes.
            sub.m_locations = sc.getLocations();
        } else {
            String locationCodes = locationTree.describeTagsAll(sc.getInstrument().getAllCodes());
            sub.m_locations = locationCodes;
            sc.setLocations(locationCodes);
            if (sc.getInstrument().equals(Instrument.CUSTOM)) {
                sc.setLocationLabel(sc.getCustomLocationLabel());
            } else {
                sc.setLocationLabel(resolveLocations(locationTree, sc.getInstrument(), sc.getScanType()));
            }
        }

        // A multi-location instrument whose location string holds more than one entry (a ";"
        // separator) takes the instrument's own location codes. Any other case has the tree
        // describe the instrument's codes, passing the API flag along.
        if (sc.getInstrument().isMultiLocation() && sub.m_locations.contains(";")) {
            //ambigous (more than one location) conversion
            sub.locationCodes = sc.getInstrument().getLocationCodes();
        } else {
            sub.locationCodes = locationTree.describeSet(sc.getInstrument().getCodes(locationTree), sc.isFromApi());
        }

        Filter tempFilt = sc.getFilterModel().getFilter();
        // An empty filter is dropped and m_filter stays null, so two requests that differ only by
        // an empty filter versus no filter still compare equal.
        if (!tempFilt.isEmpty()) {
            sub.m_filter = tempFilt;
        }

        // Setting values are attached only when the scan type lists setting codes.
        if (!sc.getScanType().getSettingList().isEmpty()) {
            sub.m_settingList = sc.getSettingValues();
        }

        if (sc.isSynthetic()) {
            sub.synthetic = true;
            sub.m_scanCode = ScanType.HIGH_SYNTH_CODE;
        } else {
            sub.synthetic = false;
            sub.m_scanCode = sc.getScanType().getScanCode();
        }

        return sub;
    }

    /**
     * Unlike fromContent, this sets the snapshot to "1", always describes the codes as non-API,
     * sets the pinned flag, and stores the filter reference as given rather than a copy.
     */
    public static ScanSubscription fromInstrument(Instrument instrument, String scanCode, Filter filter, LocationTree locationTree, boolean pinned, boolean synthetic) {
        ScanSubscription sub = new ScanSubscription();

        sub.m_source = null;
        sub.m_snapshot = "1";
        sub.m_instrument = instrument.getInstrumentCode(locationTree);
        sub.m_secType = instrument.getSecType();
        sub.m_locations = locationTree.describeTagsAll(instrument.getAllCodes());
        sub.locationCodes = locationTree.describeSet(instrument.getCodes(locationTree), false);

        sub.m_filter = filter;

        if (synthetic) {
            sub.synthetic = true;
            sub.m_scanCode = ScanType.HIGH_SYNTH_CODE;
        } else {
            sub.synthetic = false;
            sub.m_scanCode = scanCode;
        }

        sub.pinned = pinned;

        return sub;
    }

    /**
     * Builds the location label shown for a scan. The scan type's location map is applied to the
     * tree first. For a multi-location instrument, the label is "Global" when the tree's
     * findLocations result reports allDone. In every other case the tree describes all of the
     * instrument's codes. An empty or null result becomes the default location text.
     */
    public static String resolveLocations(LocationTree tree, Instrument instrument, ScanType scanType) {

        String locations = null;
        tree.applyMap(scanType.getLocationMap());
        if (instrument.isMultiLocation()) {
            final LocationTree startLocation = tree.findLocations(instrument, false);
            if (startLocation.allDone()) {
                locations = "Global";
            } else {
                locations = tree.describeTags(instrument.getAllCodes());
            }
        } else {
            locations = tree.describeTags(instrument.getAllCodes());
        }

        if (ComboUtils.isEmpty(locations)){
            locations = TagKeys.DEFAULT_LOCATION.getText();
        }

        return locations;
    }

    /**
     * Compares identity and source fields. m_maxItems, m_snapshot and pinned are not part of the
     * comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ScanSubscription) {
            ScanSubscription oscan = (ScanSubscription) obj;
            return ComboUtils.equalStrings(m_id, oscan.m_id) &&
                    ComboUtils.equalStrings(m_instrument, oscan.m_instrument) &&
                    ComboUtils.equalStrings(m_secType, oscan.m_secType) &&
                    ComboUtils.equalStrings(m_locations, oscan.m_locations) &&
                    ComboUtils.equalStrings(m_scanCode, oscan.m_scanCode) &&
                    ComboUtils.equalObjects(m_filter, oscan.m_filter) &&
                    ComboUtils.equalStrings(locationCodes, oscan.locationCodes) &&
                    ComboUtils.equalStrings(m_source, oscan.m_source) &&
                    ComboUtils.equalObjects(m_settingList, oscan.m_settingList) &&
                    synthetic == oscan.synthetic;
        }
        return false;
    }

    /**
     * Because copy leaves locationCodes null while equals compares that field, a copy equals its
     * source only when the source's locationCodes is null as well.
     */
    @Override
    public HmdsRequest copy() {
        // m_maxItems, m_snapshot, pinned and locationCodes are not carried over and keep their
        // defaults.
        ScanSubscription sh = new ScanSubscription();
        sh.m_id = m_id;
        sh.m_instrument = m_instrument;
        sh.m_locations = m_locations;
        sh.m_scanCode = m_scanCode;
        sh.m_source = m_source;
        sh.m_secType = m_secType;
        sh.m_filter = m_filter == null ? null : m_filter.duplicate();
        sh.m_settingList = m_settingList == null ? null : (SettingValueList) m_settingList.clone();
        sh.synthetic = synthetic;
        return sh;
    }
}
