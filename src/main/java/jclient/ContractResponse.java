/*
 * Parses a 35=d message into contracts by walking its fields in order. A 6008 or 55 tag opens a
 * new contract when none is open yet or the open one already has that field; 207 and 15 fill in
 * the exchange and currency. Tag 393 caps the number of contracts.
 */
package jclient;

import java.util.ArrayList;
import java.util.List;

import elrelin.Contract;
import elrelin.ContractLookup;
import jfix.FixField;
import jfix.FixMessage;

/** The back end's answer to a contract resolution (35=d): the contracts, each starting at its symbol or id. */
public class ContractResponse implements ContractLookup {
    private final FixMessage message;
    private final List contracts = new ArrayList();

    public ContractResponse(FixMessage message) {
        this.message = message;
        FixField[] fields = message.getFields();
        // Without tag 393, the count is unlimited.
        int count = message.getInt(393, Integer.MAX_VALUE);
        Contract c = null;
        for (int i = 0; i < fields.length; i++) {
            int tag = fields[i].getTag();
            String v = fields[i].getString();
            // For example, 55=A 6008=1 55=B gives two contracts: A with conid 1, then B.
            if ((tag == 6008 || tag == 55) && (c == null || (tag == 6008 ? c.conid != 0 : c.symbol != null))) {
                if (contracts.size() == count) break;
                c = new Contract();
                contracts.add(c);
            }
            if (c == null) continue;
            if (tag == 6008) c.conid = Integer.parseInt(v);
            else if (tag == 55) c.symbol = v;
            else if (tag == 207) c.exchange = v;
            else if (tag == 15) c.currency = v;
        }
    }

    public FixMessage getMessage() { return message; }

    public List getContracts() { return contracts; }
}
