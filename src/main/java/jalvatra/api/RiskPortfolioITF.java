package jalvatra.api;

import java.util.List;
import java.util.Map;

/** The risk of one portfolio as sent to the client: VaR by contract and the portfolio's VaR values. */
public interface RiskPortfolioITF {
    String getPortfolioName();

    /** ContractID to its VaR (Double), for the whole portfolio. */
    Map getContractVars();

    /** The VaR values (VarValue and VarEntry) of the portfolio. */
    List getVarValues();
}
