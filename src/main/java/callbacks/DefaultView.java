package callbacks;

import app.base.BaseView;

/** A presenter view for requests whose answers nobody shows (reports, background loads). */
public class DefaultView implements BaseView {
}
