package trader.configuration.data;

/** The account a view shows; null shows all. */
public class AccountFilter {
    private String account;

    public String getAccount() { return account; }

    public boolean accepts(String account) {
        return this.account == null || this.account.equals(account);
    }

    void setAccount(String account) { this.account = account; }
}
