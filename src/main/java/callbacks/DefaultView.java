package callbacks;

import app.base.RequestCallback2;

/** A presenter view for requests whose answers nobody shows (reports, background loads). */
public class DefaultView implements RequestCallback2 {
}
