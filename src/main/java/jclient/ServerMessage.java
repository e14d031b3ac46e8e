package jclient;

import java.text.SimpleDateFormat;
import java.util.Date;

import elrelin.Contract;
import jfix.FixMessage;

/** An answer of the back end to a request on a contract. */
public class ServerMessage {
    private final FixMessage message;
    private final Contract contract;

    public ServerMessage(FixMessage message, Contract contract) {
        this.message = message;
        this.contract = contract;
    }

    public FixMessage getMessage() { return message; }

    /** The contract's expiry (yyyyMMdd), or null. */
    public String getExpiryTime() { return contract.expiry; }

    /** True when the contract's expiry has passed. */
    public boolean isExpired() {
        String expiry = getExpiryTime();
        return expiry != null && expiry.compareTo(new SimpleDateFormat("yyyyMMdd").format(new Date())) < 0;
    }
}
