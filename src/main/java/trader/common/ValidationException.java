package trader.common;

/** Input that cannot be used. */
public class ValidationException extends RuntimeException {
    public ValidationException(String message) {
        super(message);
    }
}
