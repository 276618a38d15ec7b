package app.base;

/**
 * What a presenter reports back to: the screens, fragments and popups that start requests. The
 * DataView interfaces of Contact add the calls each request needs.
 */
public interface BaseView {
}
