package scanner;

import jxmlable.DontObfuscate;

/** A contract of a scan result: its rank, the scan's value for it and, for a combo, its legs. */
public class Contract extends elrelin.Contract implements DontObfuscate {
    private int m_rank;
    private String m_secType;
    private String m_value;
    private String m_legs;

    public int getConId() { return conid; }
    public String getSymbol() { return symbol; }
    public String getExchange() { return exchange; }
    public int getRank() { return m_rank; }
    public String getSecType() { return m_secType; }
    public String getValue() { return m_value; }
    public String getLegs() { return m_legs; }
}
