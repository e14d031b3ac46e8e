package trader.common.tag;

/** The keys of the user-interface texts. */
public class TagKeys {
	public static final TagKey EXPIRY = new TagKey("Expiry");
	public static final TagKey PAY_DATE = new TagKey("Pay_Date");
	public static final TagKey AMOUNT = new TagKey("Amount");
	public static final TagKey POSITION_VALUE = new TagKey("Position_Value");
	public static final TagKey REBALANCE_PERCENT = new TagKey("Rebalance_%");
	public static final TagKey FILTERS = new TagKey("Filters");
	public static final TagKey INSTRUMENT = new TagKey("Instrument");
	public static final TagKey LOCATION = new TagKey("Location");
	public static final TagKey LOCATION_HINT = new TagKey("Select_locations");
	public static final TagKey SCAN_TYPE = new TagKey("Scan_Type");
	public static final TagKey VOLATILITY = new TagKey("Volatility");
	public static final TagKey SCANNER_TITLE = new TagKey("Market_Scanner");
	public static final TagKey REFRESH = new TagKey("Refresh");
	public static final TagKey RESET = new TagKey("Reset");
	public static final TagKey EXPAND = new TagKey("Expand");
	public static final TagKey ALTERNATE_LABEL = new TagKey("Pause");
	public static final TagKey NO_PARAMETERS = new TagKey("No_scanner_parameters_available");
	public static final TagKey UNTITLED = new TagKey("Untitled");
	public static final TagKey REQUIRED_FIELD = new TagKey("Required_field");
	public static final TagKey NO_LOCATION = new TagKey("Select_a_location");
	public static final TagKey DEFAULT_LOCATION = new TagKey("Default_location");
	public static final TagKey DEFAULT_INSTRUMENT = new TagKey("STK");
	public static final TagKey SCANNER_PANEL = new TagKey("Scanner_Settings");
	public static final TagKey ALL = new TagKey("All");
	public static final TagKey PERIOD_ZERO = new TagKey("Now");
	public static final TagKey PERIOD_ONE = new TagKey("1_day");
	public static final TagKey PERIOD_MANY = new TagKey("days");
	public static final TagKey OK = new TagKey("OK");
	public static final TagKey INVALID_PRICE = new TagKey("Invalid_price_{0}");
	public static final TagKey ORDER_NOT_FOUND = new TagKey("Order_not_found");
	public static final TagKey OPEN_ORDER = new TagKey("Open_Order");
	public static final TagKey QUANTITY_INCREMENT = new TagKey("Quantity_{0}_is_not_a_multiple_of_{1}");
	public static final TagKey LEG = new TagKey("Leg_{0}");
	public static final TagKey CHART_SETTINGS = new TagKey("Chart_Settings");
	public static final TagKey TOOLBAR_POSITION = new TagKey("Toolbar_Position");
	public static final TagKey TIME_SALES = new TagKey("Time_&_Sales");
	public static final TagKey CHART_UNAVAILABLE = new TagKey("Charts_are_not_available");
	public static final TagKey DEFAULT = new TagKey("Default");
}
