package trader.common;

/** A value entered that cannot be read. */
public class InvalidInputException extends ValidationException {
    public InvalidInputException(String message) {
        super(message);
    }
}
