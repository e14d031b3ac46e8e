/*
 * Parses small XML location trees and instruments with XmlParser and checks the values the scanner
 * derives from them. TREE holds one stock root with NASDAQ and NYSE below it, and codes wraps one
 * instrument code as the set the describe methods filter by. The tests cover which location codes
 * and names a selection yields, the hint while none is selected, that a cloned parameter response
 * keeps a selection of its own, and the scan code and instrument a subscription takes.
 */
package scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import jxmlable.XmlParser;

/** The rules the scans rest on: location selection and the subscriptions built from it. */
public class ScannerRulesTest {
    /**
     * Root location STK.ALL with NASDAQ as child 0 and NYSE as child 1; tests reach NYSE by index
     * 1.
     */
    private static final String TREE = "<LocationTree><Location><m_displayName>All STK</m_displayName><m_locationCode>STK.ALL</m_locationCode>"
        + "<m_instruments>STK</m_instruments><m_locationTree>"
        + "<Location><m_displayName>NASDAQ</m_displayName><m_locationCode>STK.NASDAQ</m_locationCode></Location>"
        + "<Location><m_displayName>NYSE</m_displayName><m_locationCode>STK.NYSE</m_locationCode></Location>"
        + "</m_locationTree></Location></LocationTree>";

    private static final String INSTRUMENT = "<Instrument><m_displayName>Stocks</m_displayName><m_code>STK</m_code></Instrument>";

    /**
     * A mutable one-element set, new on each call.
     */
    static Set codes(String code) {
        Set set = new HashSet();
        set.add(code);
        return set;
    }

    @Test
    public void selectedLocationsMakeTheScanLocationsAndTheHint() throws Exception {
        LocationTree tree = (LocationTree)XmlParser.parseObject(TREE, LocationTree.class);
        assertEquals("", tree.describeTagsAll(codes("STK")));
        assertNotNull("hint while nothing is selected", tree.getHint("STK"));

        // Codes are split on ";" and listed in tree order, NASDAQ before NYSE: comma-joined by
        // code, comma-space by display name; once a location is selected there is no hint.
        tree.parseLocations("STK.NYSE;STK.NASDAQ");
        assertEquals("STK.NASDAQ,STK.NYSE", tree.describeTagsAll(codes("STK")));
        assertEquals("NASDAQ, NYSE", tree.describeTags(codes("STK")));
        assertNull(tree.getHint("STK"));

        Location nyse = (Location)tree.getLocation(0).getChildren().get(1);
        nyse.toggleSelected();
        // Toggling NYSE off leaves only NASDAQ in the built selection.
        assertEquals("STK.NASDAQ", tree.buildSelection(null));

        Map map = new HashMap();
        // A map that knows only STK.OTHER: the ticked NASDAQ is no longer among the codes scanned.
        map.put("STK.OTHER", codes("STK"));
        tree.applyMap(map);
        assertEquals("a location the scan type leaves out is not scanned", "", tree.describeTagsAll(codes("STK")));
    }

    @Test
    public void clonedParametersTickLocationsOfTheirOwn() throws Exception {
        ScanParameterResponse original = (ScanParameterResponse)XmlParser.parseObject(
            "<ScanParameterResponse><m_instrumentList>" + INSTRUMENT + "</m_instrumentList><m_locationTree>" + TREE.replaceAll("</?LocationTree>", "")
            + "</m_locationTree><m_scanTypeList></m_scanTypeList></ScanParameterResponse>", ScanParameterResponse.class);
        ScanParameterResponse copy = (ScanParameterResponse)original.clone();
        ((Location)copy.getLocationTree().getLocation(0).getChildren().get(1)).toggleSelected();
        assertEquals("STK.NYSE", copy.getLocationTree().describeTagsAll(codes("STK")));
        assertEquals("", original.getLocationTree().describeTagsAll(codes("STK")));
    }

    @Test
    public void snapshotOfSyntheticScanKeepsItsCodeAndCopiesWithoutFilter() throws Exception {
        LocationTree tree = (LocationTree)XmlParser.parseObject(TREE, LocationTree.class);
        tree.parseLocations("STK.NYSE");
        Instrument stocks = (Instrument)XmlParser.parseObject(INSTRUMENT, Instrument.class);

        // With both flags true the subscription swaps MOST_ACTIVE for the synthetic code and marks
        // itself synthetic; with both false the code passes through unchanged.
        ScanSubscription synthetic = ScanSubscription.fromInstrument(stocks, "MOST_ACTIVE", null, tree, true, true);
        assertEquals(ScanType.HIGH_SYNTH_CODE, synthetic.getScanCode());
        assertTrue(synthetic.isSynthetic());

        ScanSubscription plain = ScanSubscription.fromInstrument(stocks, "MOST_ACTIVE", null, tree, false, false);
        assertEquals("MOST_ACTIVE", plain.getScanCode());
        // The copy keeps the instrument code STK.
        ScanSubscription copy = (ScanSubscription)plain.copy();
        assertEquals("STK", copy.getInstrument());
    }
}
