package elrelin;

import java.util.List;

/** The contracts a lookup found. */
public interface ContractLookup {
    List getContracts();
}
