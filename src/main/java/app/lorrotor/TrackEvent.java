/*
 * Tracking event ids 1 to 16, equal to ordinal plus one: show, click pay, pay success and back,
 * for the page, popup, subscription page and subscription popup.
 */
package app.lorrotor;

public enum TrackEvent {

    SHOW(1),
    CLICK_PAY(2),
    PAY_SUCCESS(3),
    CLICK_BACK(4),
    POP_SHOW(5),
    POP_CLICK_PAY(6),
    POP_PAY_SUCCESS(7),
    POP_BACK(8),
    SUB_SHOW(9),
    SUB_CLICK_PAY(10),
    SUB_PAY_SUCCESS(11),
    SUB_CLICK_BACK(12),
    SUB_POP_SHOW(13),
    SUB_POP_CLICK_PAY(14),
    SUB_POP_PAY_SUCCESS(15),
    SUB_POP_CLICK_BACK(16),
    ;

    public final int eventId;

    TrackEvent(int eventId) {
        this.eventId = eventId;
    }

}
