/*
 * Result outcomes coded 1000 success, 1001 network error, 1002 failure.
 */
package app.lorrotor;

public enum ResultCode {
    Success(1000), NetworkError(1001), Failure(1002);

    public int code;

    ResultCode(int code) {
        this.code = code;
    }

}
