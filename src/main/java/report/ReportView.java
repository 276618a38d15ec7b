package report;

import app.base.BaseView;

/**
 * The view of a fire-and-forget report: nothing is shown for its result.
 */
public final class ReportView implements BaseView {
}
