package talrenex;

import elrelin.Contract;
import elrelin.SecurityDef;
import jfix.FixMessage;

/** One execution (fill) as the back end reports it (35=8), or as a trade file line holds it. */
public class Execution extends ReportBase {
    private SecurityDef securityDef;
    private jcomb.ComboDef comboDef;

    public Execution(FixMessage msg) {
        super(msg);
    }

    /** Parses a line of FIX text. */
    public Execution(String line) {
        this(FixMessage.parse(line));
    }

    public String getId() { return getExecId(); }

    public boolean isCorrection() { return getRevision() > 0 || "G".equals(field(150)); }

    public boolean isExpiration() { return getExecType() == 'C'; }

    public boolean isResend() { return "Y".equals(field(97)); }

    public SecurityDef getSecurityDef() {
        return securityDef != null ? securityDef : getContractType();
    }

    public void setSecurityDef(SecurityDef securityDef) { this.securityDef = securityDef; }

    public void setComboDef(jcomb.ComboDef comboDef) { this.comboDef = comboDef; }

    /** This line itself: a line that is no execution report is an ignored header. */
    public Execution getHeader() { return this; }

    public boolean isIgnored() { return !"8".equals(msg.getType()); }

    /** The symbol the contract is known by; empty until resolved. */
    public String getContractKey() { return field(55); }

    public void setContract(Contract c) {
        msg.add(55, c.symbol).add(207, c.exchange).add(15, c.currency);
    }

    /** The order this execution fills, or a placeholder made from it. */
    public jclient.ClientOrder getOrder() {
        jclient.ClientOrder order = getOrderId() == null ? null
            : jclient.TraderSession.getInstance().getOrderLookup().find(getOrderId().getValue());
        return order != null ? order : ExecReportMgr.createOrderFromReport(this);
    }

    public double getPrice() { return number(31, Double.MAX_VALUE); }

    /** Takes the contract's last quoted price as the price of this execution. */
    public void adjustPrice(Contract c) {
        double last = jclient.TraderSession.getInstance().getDataService().getContract(c.conid, getContractType()).getMarketData().getPrice();
        if (last != Double.MAX_VALUE) msg.add(31, new Double(last));
    }

    public String toString() {
        return msg.toString();
    }
}
