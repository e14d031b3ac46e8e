package elrelin;

/** A security's contract, as a security definition describes it. */
public class Contract {
    public String symbol;
    public int conid;
    public String exchange;
    public String currency;

    public int getConid() { return conid; }
}
