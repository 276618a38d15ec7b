package app.baidu;

/** The big-model service answered with an error instead of a token or a reply. */
public class BigModelException extends Exception {

    public BigModelException(String message) {
        super(message);
    }
}
