package trader.action;

/** An action could not be carried out; the message tells the user why. */
public class ActionException extends Exception {
    public ActionException(String message) {
        super(message);
    }
}
