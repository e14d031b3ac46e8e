/*
 * Turns a historical-data request into a validated query and hands it to the trader session. A
 * request is filled either from an underscore-separated string by load or from a binary stream by
 * readFromStream. validate must then run before send: it normalises the duration, computes
 * startCalendar from endCalendar, resolves whatToShowIndex and checks the one-year lookback. send
 * picks a bar request or one of two combo definition paths for BAG contracts. processMessage
 * repeats the lookback check against an expiry time before passing server replies to a
 * ResponseHandler.
 */
package ixnorel;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Vector;

import solleza.settings.BarSize;
import solleza.settings.BarSizes;
import solleza.settings.WhatToShowTypes;

import jccp.CurrencyCodes;

import jclient.PendingRequest;
import jclient.ServerMessage;
import jclient.TraderSession;

import jcomb.ComboOrder;

import jfix.LegAction;
import jfix.OrderSide;
import jfix.SideConverter;

import jutils.ComboUtils;
import jutils.Tokenizer;
import jutils.TradeCalendar;

import trader.common.tag.TagKeys;

public class HistoricalDataRequest extends BaseRequest {

	/**
	 * Protocol version from which the bar size travels as a name (barSizeSettingStr) instead of an
	 * integer code (barSizeSetting).
	 */
	public static final int				SERVER_VERSION_BAR_SIZE		= 4;

	/**
	 * Compared in send against the count of historical requests already tracked by the client
	 * context.
	 */
	public static final int				MAX_SIMULTANEOUS_REQUESTS	= 50;

	// units
	private static final char	DAY_LOWER					= 'd';
	private static final char	DAY_UPPER					= 'D';
	private static final char	SECOND_UPPER				= 'S';
	private static final char	SECOND_LOWER				= 's';
	private static final char	WEEK_UPPER					= 'W';
	private static final char	WEEK_LOWER					= 'w';
	private static final char	MONTH_LOWER					= 'm';
	private static final char	MONTH_UPPER					= 'M';
	private static final char	YEAR_LOWER					= 'y';
	private static final char	YEAR_UPPER					= 'Y';

	/**
	 * Applied only after validate has folded unit letters to one case, so "5 D" becomes "5 d" and
	 * matches, while "5D" without a space never does.
	 */
	private static final String DURATION_PATTERN			= "\\d+ [dSWmy]";

	public static final int				SECONDS_PER_DAY				= 86400;
	/**
	 * Upper bound for second-based durations in both the legacy and the unit-suffixed formats.
	 */
	public static final int				MAX_DURATION_SECONDS		= SECONDS_PER_DAY;
	public static final int				DAYS_PER_YEAR				= 365;
	public static final int				WEEKS_PER_YEAR				= 52;
	public static final int				MONTHS_PER_YEAR				= 12;

	public final static int				DATE_FORMAT_TEXT			= 1;
	public final static int				DATE_FORMAT_DEFAULT			= DATE_FORMAT_TEXT;
	public final static int				DATE_FORMAT_EPOCH			= 2;
	public final static int				DATE_FORMAT_EPOCH_SECONDS	= 3;

	public static final int				SERVER_VERSION_COMBO		= 4;

	public static final int				LOG_LEVEL_DETAIL			= 5;

	private static final int			RETRY_LIMIT					= 3;

	// maximum duration specified to allow a certain barsize
	private static final int[]			DURATION_THRESHOLDS			= { 2000, 10000, 20000, 30000, 60000 };

	// bar sizes for thresholds
	private static final BarSize[]			BAR_SIZE_SETTINGS_BY_THRESHOLD	= { BarSizes.FOR_2000S,
			BarSizes.FOR_10000S, BarSizes.FOR_20000S, BarSizes.FOR_30000S, BarSizes.FOR_60000S };

	/**
	 * Stays null unless the request is a BAG whose legs were parsed; validate rejects a BAG
	 * request that has none.
	 */
	private ECombo		comboLegs;

	private String			action;
	private String			endDateTime;

	/**
	 * Set by load or readFromStream; it is parsed from endDateTime when that is non-empty,
	 * otherwise it is a fresh TradeCalendar.
	 */
	private TradeCalendar			endCalendar;
	/**
	 * Derived in validate by shifting a copy of endCalendar back by durationAmount of
	 * durationUnit; checkDateRange reads it.
	 */
	private TradeCalendar			startCalendar;
	private String			backfillDuration;
	private int				whatToShowIndex;
	private int				barSizeSetting;
	private String			barSizeSettingStr;
	private String			whatToShow;
	private int				useRth;
	/**
	 * validate accepts only DATE_FORMAT_TEXT, DATE_FORMAT_EPOCH and DATE_FORMAT_EPOCH_SECONDS.
	 */
	private int				formatDate			= DATE_FORMAT_DEFAULT;
	/**
	 * Both fields are written only by validate, from the normalised backfillDuration, and then
	 * used to derive startCalendar.
	 */
	private char			durationUnit;
	private int				durationAmount;

	public TradeCalendar getEndCalendar() {
		return endCalendar;
	}

	public TradeCalendar getStartCalendar() {
		return startCalendar;
	}

	public String getBackfillDuration() {
		return backfillDuration;
	}

	public int getWhatToShowIndex() {
		return whatToShowIndex;
	}

	public int getBarSizeSetting() {
		return barSizeSetting;
	}

	public String getBarSizeSettingStr() {
		return barSizeSettingStr;
	}

	public boolean isUseRth() {
		return useRth != 0;
	}

	public int getFormatDate() {
		return formatDate;
	}

	HistoricalDataRequest(ClientContext clientContext) {
		super(clientContext);
	}

	@Override
	boolean isHistoricalRequest() {
		return true;
	}

	@Override
	protected void load(int requestId, String requestStr, String action) throws Exception {

		// Starts at version 3; it rises to 4 further down only when the bar size token names a
		// known bar size.
		setVersion(3);
		setRequestId(requestId);
		this.action = action;
		Tokenizer st = new Tokenizer(requestStr, '_');
		this.reqDesc.symbol = st.next();
		this.reqDesc.secType = LegAction.fromString(st.next());
		String token = null;
		// A combo action sets symbolKind 2 and skips the expiry, strike, right and contract-id
		// tokens entirely.
		if (isComboAction(this.action, this.reqDesc.secType)) {
			this.reqDesc.symbolKind = 2;
		} else {
			if (this.reqDesc.secType.hasExpiry()) {
				this.reqDesc.expiry = st.next();
			}
			if (this.reqDesc.secType.hasStrike()) {
				this.reqDesc.strike = Float.parseFloat(st.next());
				this.reqDesc.right = SideConverter.fromChar(st.next().charAt(0));
				// The token after the right is consumed greedily: an integer becomes the contract
				// id, anything else is kept and used as the exchange below.
				token = st.next();
				try {
					Integer.parseInt(token);
					this.reqDesc.setConId(token);
					token = null;
				} catch (NumberFormatException e) {
				}
			}
		}
		if (token == null)
			token = st.next();
		this.reqDesc.exchange = token.toUpperCase();
		if (st.hasNext()) {
			token = st.next();
			// A token that is not a valid currency is not dropped; it stays in token and is read
			// as the next field (the CMBLGS marker or the primary exchange).
			if (CurrencyCodes.isValid(token)) {
				this.reqDesc.currency = token;
				token = null;
			}
			if (st.hasNext()) {
				if (token == null)
					token = st.next().toUpperCase();
				// CMBLGS introduces the combo legs: a leg count followed by five tokens per leg
				// (contract id, ratio, action, exchange, open/close). Legs are parsed only for BAG
				// contracts.
				if (token.equals("CMBLGS")) {
					if (this.reqDesc.secType == LegAction.BAG) {
						int legCount = 0;
						if (st.hasNext()) {
							token = st.next();
							if (!ComboUtils.isEmpty(token))
								legCount = Integer.parseInt(token);
						}
						// A missing, empty or zero count is rejected before any leg is built.
						if (legCount == 0)
							throw new RequestParseException(ErrorMessages.NO_COMBO_LEGS);
						ComboLeg comboLeg = null;

						for (int i = 1; i <= legCount; i++) {
							if (i == 1)
								this.comboLegs = new ECombo();
							comboLeg = new ComboLeg();
							try {
								if (st.hasNext()) {
									token = st.next();
									if (!ComboUtils.isEmpty(token))
										comboLeg.setConId(Integer.parseInt(token));
									token = st.next();
									if (!ComboUtils.isEmpty(token))
										comboLeg.setRatio(Integer.parseInt(token));
									token = st.next();
									if (!ComboUtils.isEmpty(token))
										comboLeg.setAction(OrderSide.fromString(token));
									token = st.next();
									if (!ComboUtils.isEmpty(token))
										comboLeg.setExchange(token);
									token = st.next();
									if (!ComboUtils.isEmpty(token))
										comboLeg.setOpenClose(Integer.parseInt(token));
									this.comboLegs.addLeg(comboLeg);
								}
							} catch (Exception e) {
								throw new RequestParseException(ErrorMessages.INVALID_COMBO_LEG.format(
										TagKeys.LEG, i));
							}
						}
						// After the legs, one further token is consumed and discarded before the
						// primary exchange is read.
						if (st.hasNext()) {
							st.next();
							token = "EMPTY";
						}
					}
					if (st.hasNext()) {
						token = st.next().toUpperCase();
					}
				}
				if (!ComboUtils.isEmpty(token))
					this.reqDesc.setPrimaryExchange(token);

				if (st.hasNext()) {
					endDateTime = st.next();
				}
				if ((endDateTime != null) && (endDateTime.length() > 0))
					endCalendar = TradeCalendar.parse(endDateTime);
				else {
					endCalendar = new TradeCalendar();
				}
				if (st.hasNext()) {
					backfillDuration = st.next();
				}
				try {
					if (st.hasNext()) {
						token = st.next();
						// Because the version is 3 at this point, the string form is used only
						// when BarSizes recognises the token; otherwise it must parse as the
						// legacy integer code.
						BarSize setting = BarSizes.find(token, false);
						if ((getVersion() >= 4) || (setting != null)) {
							barSizeSettingStr = token;
							setVersion(Math.max(getVersion(), 4));
						} else {
							barSizeSetting = Integer.parseInt(token);
						}
					}
					if (st.hasNext()) {
						// The rest of the string is matched by prefix against the known
						// what-to-show types rather than taken as one token, and the remainder is
						// re-tokenised for the fields that follow.
						token = st.rest();
						whatToShow = WhatToShowTypes.matchPrefix(token);
						if (whatToShow != null) {
							token = stripPrefix(token, whatToShow, '_');
							st = new Tokenizer(token, '_');
						} else {
							throw new RequestParseException(ErrorMessages.INVALID_WHAT_TO_SHOW);
						}
					}
					if (st.hasNext()) {
						token = st.next();
						useRth = Integer.parseInt(token);
					}
					if (st.hasNext()) {
						token = st.next();
						formatDate = Integer.parseInt(token);
					}
				} catch (NumberFormatException e) {
					throw new RequestParseException(ErrorMessages.INVALID_FIELD.format(token));
				}
				if (st.hasNext()) {
					token = st.next();
					this.reqDesc.setIncludeExpired(Boolean.parseBoolean(token));
				}
			}
		}
	}

	/**
	 * Removes prefix and at most one following separator; str must be at least as long as prefix.
	 * Example: ("TRADES_1_2", "TRADES", '_') gives "_1_2", then "1_2".
	 */
	static String stripPrefix(String str, String prefix, char sep) {
		String resultStr = str.substring(prefix.length(), str.length());
		if (resultStr.startsWith(String.valueOf(sep))) {
			resultStr = resultStr.substring(1, resultStr.length());
		}
		return resultStr;
	}

	@Override
	protected void readFromStream(InputStream dataStream) throws Exception {

		// Fields are read in a fixed order, and later fields depend on the version read first:
		// include-expired from 4, end time and bar size from 3, date format from 2.
		setVersion(readInt(dataStream));
		setRequestId(readInt(dataStream));
		this.reqDesc.symbol = readString(dataStream);
		this.reqDesc.secType = LegAction.fromString(readString(dataStream));

		this.reqDesc.expiry = readNullableString(dataStream);
		this.reqDesc.strike = readFloat(dataStream);
		this.reqDesc.right = SideConverter.fromChar(readChar(dataStream));
		this.reqDesc.multiplier = readNullableString(dataStream);
		this.reqDesc.exchange = readString(dataStream);
		this.reqDesc.setPrimaryExchange(readString(dataStream));
		this.reqDesc.currency = readString(dataStream);
		String localSymbol = readString(dataStream);
		// A non-blank local symbol replaces the symbol and marks symbolKind 2, which validate
		// treats as making option and expiry fields optional.
		if (ComboUtils.isNotBlank(localSymbol)) {
			this.reqDesc.symbol = localSymbol;
			this.reqDesc.symbolKind = 2;
		}
		if (getVersion() >= 4) {
			this.reqDesc.setIncludeExpired(readBoolean(dataStream));
		}
		if (getVersion() >= 3) {
			this.endDateTime = readNullableString(dataStream);
			if (getVersion() >= 4) {
				this.barSizeSettingStr = readNullableString(dataStream);
			} else {
				this.barSizeSetting = readInt(dataStream);
			}
		}
		if ((endDateTime != null) && (endDateTime.length() > 0))
			endCalendar = TradeCalendar.parse(endDateTime);
		else {
			endCalendar = new TradeCalendar();
		}
		backfillDuration = readNullableString(dataStream);
		useRth = readInt(dataStream);
		whatToShow = readString(dataStream);
		if (getVersion() >= 2)
			this.formatDate = readInt(dataStream);
		// Stream-encoded legs carry four fields each, with no open/close value as in the string
		// form.
		if (this.reqDesc.secType.equals(LegAction.BAG)) {
			int legCount = readInt(dataStream);
			if (legCount == 0)
				throw new RequestParseException(ErrorMessages.NO_COMBO_LEGS);
			ComboLeg comboLeg = null;
			for (int i = 1; i <= legCount; i++) {
				if (i == 1)
					this.comboLegs = new ECombo();
				comboLeg = new ComboLeg();
				try {
					comboLeg.setConId(readInt(dataStream));
					comboLeg.setRatio(readInt(dataStream));
					comboLeg.setAction(OrderSide.fromString(readNullableString(dataStream)));
					comboLeg.setExchange(readNullableString(dataStream));
					this.comboLegs.addLeg(comboLeg);
				} catch (Exception e) {
					throw new RequestParseException(ErrorMessages.INVALID_COMBO_LEG.format(TagKeys.LEG, i));
				}
			}
		}
	}

	@Override
	protected Vector toFields() {
		Vector fields = new Vector();
		fields.add(Integer.toString(getVersion()));
		fields.add(Integer.toString(getRequestId()));
		fields.add(this.reqDesc.symbol);
		fields.add(this.reqDesc.secType);
		fields.add(this.reqDesc.expiry);
		fields.add(Float.toString(this.reqDesc.strike));
		fields.add(String.valueOf(this.reqDesc.right));
		fields.add(this.reqDesc.multiplier);
		fields.add(this.reqDesc.exchange);
		fields.add(this.reqDesc.currency);
		fields.add(Boolean.toString(this.reqDesc.isIncludeExpired()));
		fields.add(this.endDateTime);
		if (getVersion() >= 4) {
			fields.add(this.barSizeSettingStr);
		} else {
			fields.add(Integer.toString(this.barSizeSetting));
		}
		fields.add(this.backfillDuration);
		fields.add(Integer.toString(this.useRth));
		fields.add(this.whatToShow);
		if ((this.reqDesc.secType.equals(LegAction.BAG)) && (this.comboLegs != null)) {
			fields.add(this.comboLegs.toString());
		}
		return fields;
	}

	@Override
	protected void validate() throws ComboException {

		if (ComboUtils.isBlank(this.reqDesc.exchange)) {
			throw new ComboException("Please enter exchange");
		}
		if (ComboUtils.isBlank(this.reqDesc.symbol)) {
			throw new ComboException("The symbol or the local-symbol must be entered");
		}
		if (!isValidSymbol(this.reqDesc.symbol)) {
			throw new ComboException(ErrorMessages.INVALID_SYMBOL);
		}

		if (!this.reqDesc.secType.isValid()) {
			throw new ComboException("Please enter a valid security type");
		}
		if (this.reqDesc.secType.equals(LegAction.OPTION)) {
			// Without symbolKind 2, an option needs an expiry, a non-zero strike and a right other
			// than 50.
			if ((this.reqDesc.symbolKind != 2)
					&& ((ComboUtils.isBlank(this.reqDesc.expiry))
							|| (this.reqDesc.strike == 0.0D)
							|| (this.reqDesc.right == 50))) {
				throw new ComboException(
						"When the local symbol field is empty, please fill all option fields (right, strike, expiry)");
			}
			if ((ComboUtils.isBlank(this.reqDesc.expiry))
					&& (this.reqDesc.strike == 0.0D)
					&& (this.reqDesc.right == 50)
					&& (this.reqDesc.symbolKind != 2)) {
				throw new ComboException(
						"Please fill the option fields (right, stike, expiry) or enter a local symbol");
			}
		}

		if (this.reqDesc.secType.hasExpiry()) {
			if ((this.reqDesc.symbolKind != 2)
					&& (ComboUtils.isBlank(this.reqDesc.expiry))) {
				throw new ComboException("Please enter a local symbol or an expiry");
			}
		}

		if ((this.backfillDuration != null)
				&& (this.backfillDuration.length() != 0)) {
			// Before version 3 the duration is a bare number of seconds between 30 and 86400. The
			// bar size is then chosen from the first threshold at or above it, for example 15000
			// gives FOR_20000S and 70000 keeps the FOR_60000S default.
			if (getVersion() < 3) {
				try {
					durationAmount = Integer.parseInt(this.backfillDuration);
				} catch (NumberFormatException e) {
					throw new ComboException("Intraday historical data requested duration is invalid.");
				}
				if (durationAmount < 30) {
					throw new ComboException(
							"Intraday historical data request for less than 30 seconds of data is not allowed.");
				}
				if (durationAmount > MAX_DURATION_SECONDS) {
					throw new ComboException(
							"Intraday historical data request for more than 86400 seconds of data is not allowed.");
				}
				this.backfillDuration = null;
				this.durationUnit = SECOND_UPPER;
				this.barSizeSetting = BarSizes.FOR_60000S.getCode();
				for (int i = 0; i < DURATION_THRESHOLDS.length; i++) {
					if (this.durationAmount <= DURATION_THRESHOLDS[i]) {
						this.barSizeSetting = BAR_SIZE_SETTINGS_BY_THRESHOLD[i]
								.getCode();
						break;
					}
				}
			} else {
				// A bare number means seconds, so "600" becomes "600 S". Otherwise the unit
				// letters are folded to S, d, W, m and y; for example "3 M" becomes "3 m", three
				// months.
				if (this.backfillDuration.matches("\\d+")) {
					this.backfillDuration = (this.backfillDuration + " S");
				} else {
					this.backfillDuration = this.backfillDuration.replace(
							SECOND_LOWER, SECOND_UPPER);
					this.backfillDuration = this.backfillDuration.replace(
							DAY_UPPER, DAY_LOWER);
					this.backfillDuration = this.backfillDuration.replace(
							WEEK_LOWER, WEEK_UPPER);
					this.backfillDuration = this.backfillDuration.replace(
							MONTH_UPPER, MONTH_LOWER);
					this.backfillDuration = this.backfillDuration.replace(
							YEAR_UPPER, YEAR_LOWER);
					if (!this.backfillDuration.matches(DURATION_PATTERN)) {
						throw new ComboException(
								"When specifying a unit, historical data request duration format is integer{SPACE}unit (S|D|W|M|Y).");
					}
				}
				int position = this.backfillDuration.length() - 1;
				this.durationUnit = this.backfillDuration.charAt(position);
				try {
					// The amount is everything before the space and the unit letter, so "600 S"
					// gives 600. An amount below 1, or below 30 for seconds, goes through the same
					// catch as a parse failure.
					this.durationAmount = Integer.parseInt(this.backfillDuration
							.substring(0, position - 1));
					if ((this.durationAmount < 1)
							|| ((this.durationUnit == SECOND_UPPER) && (this.durationAmount < 30))) {
						throw new NumberFormatException();
					}
				} catch (NumberFormatException e) {
					throw new ComboException(
							"Historical data requested duration is invalid.");
				}
				if (this.durationUnit == SECOND_UPPER) {
					if (this.durationAmount > MAX_DURATION_SECONDS) {
						throw new ComboException(
								"Historical data request for greater than 86400 seconds rejected.");
					}
				}
				if (this.durationUnit == DAY_LOWER) {
					if (this.durationAmount > DAYS_PER_YEAR) {
						throw new ComboException(
								"Historical data request for greater than 365 days rejected.");
					}
				}
				if (this.durationUnit == WEEK_UPPER) {
					if (this.durationAmount > WEEKS_PER_YEAR) {
						throw new ComboException(
								"Historical data request for greater than 52 weeks rejected.");
					}
				}
				if (this.durationUnit == MONTH_LOWER) {
					if (this.durationAmount > MONTHS_PER_YEAR) {
						throw new ComboException(
								"Historical data request for greater than 12 months rejected.");
					}
				}
				if ((this.durationUnit == YEAR_LOWER)
						&& (this.durationAmount > 1)) {
					throw new ComboException(
							"Historical data request for greater than 1 year(s) rejected.");
				}
				if (this.endCalendar == null) {
					throw new ComboException(
							"Historical data query end date/time string ["
									+ this.endDateTime
									+ "] is invalid.  Format is 'YYYYMMDD{SPACE}hh:mm:ss[{SPACE}TMZ]'.");
				}
				if (getVersion() >= 4) {
					if (BarSizes.find(this.barSizeSettingStr, false) == null) {
						throw new ComboException(
								"Historical data bar size setting is invalid. Legal ones are: "
										+ BarSizes.legalNames());
					}
				} else if ((this.barSizeSetting < BarSizes.FOR_2000S.getCode())
						|| (this.barSizeSetting > BarSizes.LARGEST.getCode())) {
					throw new ComboException(
							"Historical data bar size setting is invalid.");
				}
			}

			// The start is the end moved back by the amount in the matching calendar field. For
			// example, an end of noon and "600 S" give a start ten minutes earlier; weeks shift
			// WEEK_OF_MONTH.
			startCalendar = this.endCalendar.copy();
			int field = 0;
			switch (this.durationUnit) {
			case SECOND_UPPER:
				field = Calendar.SECOND;
				break;
			case DAY_LOWER:
				field = Calendar.DATE;
				break;
			case WEEK_UPPER:
				field = Calendar.WEEK_OF_MONTH;
				break;
			case MONTH_LOWER:
				field = Calendar.MONTH;
				break;
			case YEAR_LOWER:
				field = Calendar.YEAR;
			}

			this.startCalendar.shift(field, -this.durationAmount);
		} else {
			throw new ComboException("Historical data request duration not specified.");
		}
		if (this.reqDesc.isIncludeExpired()) {
			if (LegAction.isBagType(this.reqDesc.secType)) {
				throw new ComboException(ErrorMessages.GENERIC_ERROR.format("can not query expired bag types."));
			}
			if (LegAction.cannotExpire(this.reqDesc.secType)) {
				throw new ComboException(ErrorMessages.GENERIC_ERROR.format("contract can not expire."));
			}
		}
		// Requests that include expired contracts skip the lookback check here; processMessage
		// applies it later against an expiry time.
		if (!this.reqDesc.isIncludeExpired())
			checkDateRange(null);

		this.whatToShowIndex = -1;
		// Matches the name case-insensitively and stores the type's code, not its position in ALL;
		// -1 remains only when no name matches.
		for (int i = 0; i < WhatToShowTypes.ALL.length; i++) {
			if (WhatToShowTypes.ALL[i].getName().equalsIgnoreCase(
					this.whatToShow)) {
				this.whatToShowIndex = WhatToShowTypes.ALL[i].getCode();
				break;
			}
		}
		if (this.whatToShowIndex == -1) {
			throw new ComboException("What to show value of " + this.whatToShow
					+ " rejected.");
		}
		if ((this.formatDate != DATE_FORMAT_TEXT)
				&& (this.formatDate != DATE_FORMAT_EPOCH)
				&& (this.formatDate != DATE_FORMAT_EPOCH_SECONDS)) {
			throw new ComboException("Date formatting selection of "
					+ this.formatDate + " rejected.");
		}
		if (this.reqDesc.secType.equals(LegAction.BAG)) {
			if (this.comboLegs == null) {
				throw new ComboException(ErrorMessages.NO_COMBO_LEGS);
			}
			this.comboLegs.validate();
		}
	}

	/**
	 * The reference point is now when end is null, otherwise a copy of end, so the caller's
	 * calendar is not shifted. Any start earlier than one year and one day before that point is
	 * rejected.
	 */
	void checkDateRange(TradeCalendar end) throws ComboException {

		TradeCalendar oldestAllowed;

		if (end == null) {
			oldestAllowed = new TradeCalendar();
		} else {
			oldestAllowed = end.copy();
		}
		// Moves back one year and one day.
		oldestAllowed.shift(Calendar.YEAR, -1);
		oldestAllowed.shift(Calendar.DATE, -1);
		// Requires that validate has already set startCalendar.
		if (oldestAllowed.getTimeInMillis() > this.startCalendar
				.getTimeInMillis()) {
			String endStr = "now";
			if (end != null) {
				endStr = end.toString();
			}
			throw new ComboException(
					"Historical data queries on this contract requesting any data earlier than one year back from "
							+ endStr
							+ " which is "
							+ oldestAllowed.format()
							+ " are rejected.  Your query would have run from "
							+ this.startCalendar.format()
							+ " to "
							+ this.endCalendar.format()
							+ ".");
		}
	}

	@Override
	protected void send() throws RequestSubmitException {

		// The limit is checked before the duplicate id check.
		if (this.clientContext.historicalRequests.count() >= MAX_SIMULTANEOUS_REQUESTS) {
			throw new RequestSubmitException(
					"Only 50 simultaneous API historical data requests allowed.");
		}
		if (this.clientContext.isRequestActive(getRequestId())) {
			throw new RequestSubmitException(ErrorMessages.DUPLICATE_REQUEST);
		}
		// Stays null on the cached combo path, where ComboSecDefRequest is started directly and
		// nothing is submitted to the session.
		PendingRequest request = null;
		try {
			if (this.reqDesc.secType != LegAction.BAG) {
				request = new HistoricalBarsRequest(this.clientContext, this.reqDesc, this);
			} else {
				log("Processing historical data request for BAG secType", 4);
				ComboOrder combo = this.comboLegs.buildCombo(this.reqDesc, false);
				// Cached security definitions are reused only for a resolved combo with no
				// underlying info and no smart exchange; every other BAG goes through a full
				// ComboDefinitionsRequest.
				if (combo.isResolved()
						&& this.comboLegs.getUnderlyingInfo() == null
						&& !this.comboLegs.isSmartExchange()) {
					log("Reuse cached combo sec defs.",LOG_LEVEL_DETAIL);
					ComboSecDefRequest comboSecDefRequest = new ComboSecDefRequest(this.clientContext, this, this.comboLegs);
					comboSecDefRequest.start();
				} else {
					log("Make entire combo sec def requests.",LOG_LEVEL_DETAIL);
					request = new ComboDefinitionsRequest(this.clientContext, this, this.comboLegs);
				}
			}
			if (request != null) TraderSession.getInstance().submit(this.reqDesc, request);

			log("Requested historical data.", 4);
		} catch (Exception e) {
			throw new RequestSubmitException(e.getMessage());
		}
	}

	@Override
	protected String describe() {
		RequestBuilder builder = new RequestBuilder(this);
		builder.add("action", this.action);
		builder.add("reqDesc", this.reqDesc);
		builder.add("endDateTimeStr", this.endDateTime);
		builder.add("backfillDuration", this.backfillDuration);
		builder.add("whatToShow", this.whatToShowIndex);
		if (getVersion() >= 4) {
			builder.add("barSizeSettingStr", this.barSizeSettingStr);
		} else {
			builder.add("barSizeSetting", this.barSizeSetting);
		}
		builder.add("formatDate", this.formatDate);
		builder.add("combo", this.comboLegs);
		return builder.toString();
	}

	@Override
	public void processMessage(ServerMessage message) {
		// For an expired contract the lookback is measured back from its expiry time; if it fails,
		// the error is reported and no ResponseHandler is created for that message.
		if (message.isExpired()) {
			try {
				checkDateRange(TradeCalendar.of(message.getExpiryTime()));
			} catch (ComboException e) {
				reportError(ErrorMessages.GENERIC_ERROR.format(e));
				return;
			}
		}
		new ResponseHandler(message, this);
	}
}
