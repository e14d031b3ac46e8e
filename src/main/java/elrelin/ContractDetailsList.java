package elrelin;

import java.util.ArrayList;

/** The contracts a security definition answer describes. */
public class ContractDetailsList extends ArrayList {
    public ContractDetailsList() {
    }

    public ContractDetailsList(ContractDetailsList other) {
        super(other);
    }

    /** Applies a per-conid value to every contract in this list. */
    public void addHandler(Handler handler) {
        for (int i = 0; i < size(); i++) handler.apply((Contract)get(i));
    }
}
