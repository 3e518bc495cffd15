/*
 * Unchecked exception whose four constructors forward their message and cause arguments unchanged
 * to RuntimeException, so callers need not declare it.
 */
package galrovik.usa3f0.cecommon.exception;

public class NotImplementedException extends RuntimeException{
    public NotImplementedException() {
        super();
    }

    public NotImplementedException(String message, Throwable cause) {
        super(message, cause);
    }

    public NotImplementedException(String detailMessage) {
        super(detailMessage);
    }

    public NotImplementedException(Throwable throwable) {
        super(throwable);
    }
}
