package scanner;

/** The contract fields of a result row; 0 or null while it has no contract. */
public class ContractUtils {
    public static int getConId(ContractEntry e) {
        return e.getContract() == null ? 0 : e.getContract().getConId();
    }

    public static String getSymbol(ContractEntry e) {
        return e.getContract() == null ? null : e.getContract().getSymbol();
    }

    public static String getExchange(ContractEntry e) {
        return e.getContract() == null ? null : e.getContract().getExchange();
    }

    public static LegList getLegs(ContractEntry e) {
        return e.getContract() == null ? LegList.EMPTY : new LegList(e.getContract().getLegs());
    }
}
