package ia.jalvatra;

import com.ib.jolt.ref.contract.ContractID;

/** What a risk is computed for: its contract. */
class ContractParameter {
    private final ContractID conid;

    ContractParameter(ContractID conid) {
        this.conid = conid;
    }

    ContractID getConid() {
        return conid;
    }
}
