/*
 * Task states by code; SUCCESS and FAILED_ABOVE_CODE share code 100.
 */
package app.lorrotor;

public enum TaskStatus {
    CAN_RETRY(1), INLINE(0), BORN(50), SUCCESS(100), FAILED_ABOVE_CODE(100);
    public final int code;

    TaskStatus(int code) {
        this.code = code;
    }

}
