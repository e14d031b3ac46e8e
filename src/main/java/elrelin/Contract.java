package elrelin;

/** A security's contract, as a security definition describes it. */
public class Contract {
    public String symbol;
    public int conid;
    public String exchange;
    public String currency;
    public String secType;
    public String expiry;
    public double strike;
    public char right;

    public int getConid() { return conid; }

    /** The trading and the liquid (regular) hours the back end gave, per day; null until asked */
    public String tradingHours, liquidHours;
    public boolean hasTradingHours() { return tradingHours != null; }
    public boolean hasLiquidHours() { return liquidHours != null; }

    /** Price multiplier of the contract as the definition gives it (e.g. "50" for ES); none means 1. */
    public String multiplier;
    /** Decimals of the contract's prices. */
    public int precision = 2;

    public String getSymbol() { return symbol; }

    public String getExchange() { return exchange; }

    public String getCurrency() { return currency; }

    public double getMultiplier() { return multiplier == null || multiplier.length() == 0 ? 1 : Double.parseDouble(multiplier); }

    public int getMultiplierValue() { return (int)getMultiplier(); }

    public int getPrecision() { return precision; }

    public jfix.LegAction getLegAction() { return jfix.LegAction.of(secType, false); }

    /** True unless the expiry (yyyyMMdd) has passed. */
    public boolean isActive() {
        return expiry == null || expiry.compareTo(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())) >= 0;
    }

    /** The session's orders on this contract. */
    public trader.order.OrderList getOrders() { return new trader.order.OrderList(conid); }

    /** FIX put/call code (tag 201): '0' put, '1' call. */
    public char putOrCall;
    public String localSymbol;
    public String originalSymbol;
    private String description;
    private String name;
    private String alias;
    private int underConid;
    private boolean smart;
    private final java.util.Map tags = new java.util.HashMap();

    /** A value the security definition gave under that FIX tag, or null. */
    public Object getTag(int tag) { return tags.get(new Integer(tag)); }

    void setTag(int tag, Object value) { tags.put(new Integer(tag), value); }

    public void setDescription(String description) { this.description = description; }
    public String getDescription() { return description; }
    public void setMaturityMonthYear(String value) { setTag(200, value); }
    /** The maturity date (yyyyMMdd) is the contract's expiry. */
    public void setMaturityDate(String value) { expiry = value; }
    public void setFlag(boolean value) { setTag(6319, Boolean.valueOf(value)); }
    public boolean isFlagged() { return Boolean.TRUE.equals(getTag(6319)); }
    /** The details of a contract are the contract itself. */
    public Contract getDetails() { return this; }
    public void setEntryId(int value) { setTag(6031, new Integer(value)); }
    public void setExchangeList(String value) { setTag(6256, value); }
    public void setLegConid(int value) { setTag(6581, new Integer(value)); }
    public void setText(String value) { setTag(58, value); }
    public void setProductType(String value) { setTag(106, value); }
    public void setTradingSymbol(String value) { setTag(6075, value); }
    public void setUnderConid(int underConid) { this.underConid = underConid; }
    public int getUnderConid() { return underConid; }
    public void setUnderSymbol(String value) { setTag(6177, value); }
    public void setRelatedConid(String value) { setTag(6411, value); }
    public void setIbTypeId(String value) { setTag(6430, value); }
    public String getIbTypeId() { return (String)getTag(6430); }
    /** The IBType list (tag 6431) of the contract's IBType id. */
    public void setIbTypes(String value) { setTag(6431, value); }
    public void setEventSymbol(String value) { setTag(6617, value); }
    public void setAlgoExchanges(String value) { setTag(6599, value); }

    public void setNameAndAlias(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }

    public String getName() { return name; }
    public String getAlias() { return alias; }

    /** Marks a contract of a SMART-routed combo for later validation. */
    public void setSmart(boolean smart) { this.smart = smart; }
    public boolean isSmart() { return smart; }
}
