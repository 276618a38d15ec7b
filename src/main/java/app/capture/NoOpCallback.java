/*
 * Declares a callback interface with no methods, plus one shared empty instance.
 */
package app.capture;

public interface NoOpCallback {
    NoOpCallback EMPTY = new NoOpCallback() {
    };
}
