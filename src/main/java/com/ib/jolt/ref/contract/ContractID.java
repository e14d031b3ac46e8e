/*
 * Wraps an int conid as a value: equality and hash code use only the conid, so equal conids act as
 * one map key.
 */
package com.ib.jolt.ref.contract;

/** Names a contract by its conid. */
public class ContractID {
    private final int conid;

    public ContractID(int conid) {
        this.conid = conid;
    }

    public int getConid() { return conid; }

    public boolean equals(Object o) { return o instanceof ContractID && ((ContractID)o).conid == conid; }

    public int hashCode() { return conid; }

    public String toString() { return String.valueOf(conid); }
}
