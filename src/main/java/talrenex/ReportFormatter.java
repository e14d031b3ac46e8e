package talrenex;

/** Formats one column of an execution for a delimited export. */
public class ReportFormatter {
    private final String separator;

    public ReportFormatter(String separator) {
        this.separator = separator;
    }

    /**
     * The column's text. Column 3 gives the underlying (ext 100), the local symbol (200) or both
     * (300); column 10 gives the time and, after a separator, the date. optionsMode adds the option's
     * details to the local symbol; full writes amounts unrounded.
     */
    public String format(int column, ExecReport r, int ext, boolean optionsMode, boolean full) {
        switch (column) {
            case 0: return r.getExecId();
            case 1: return r.getAccount();
            case 2: return jfix.Sides.toText(r.getSide());
            case 3:
                String local = r.formatName(optionsMode ? 1 : 0);
                if (ext == 200) return local;
                if (ext == 300) return r.getUnderlying() + separator + local;
                return r.getUnderlying();
            case 4: return OrderState.fmt(r.getQuantity());
            case 5: return amount(r.getLastPrice(), full);
            case 6: return r.getExchange();
            case 7: return r.field(15);
            case 8: return r.getSecurityDef().getType();
            case 9: return r.getId();
            case 10:
                String t = r.getTransactTime();
                return t.length() > 9 ? t.substring(9) + separator + t.substring(0, 8) : t + separator;
            case 11: return r.getExpiry();
            case 12: return r.getStrike() == 0 ? "" : OrderState.fmt(r.getStrike());
            case 13: return r.getPutCall() == '2' ? "" : String.valueOf(jfix.SideConverter.toCode(r.getPutCall()));
            case 14: return OrderState.fmt(r.getMultiplier());
            case 15: return amount(r.getAmount(), full);
            case 16: return r.getAvgPrice() == Double.MAX_VALUE ? "" : amount(r.getAvgPrice(), full);
            case 17: return OrderState.fmt(r.getFilledQty());
            case 18: return r.getStatus().toString();
            case 19: return r.getFieldText();
            case 20: return r.getContractId();
            default: return "";
        }
    }

    private static String amount(double value, boolean full) {
        return full ? String.valueOf(value) : String.valueOf(Math.round(value * 100) / 100.0);
    }
}
