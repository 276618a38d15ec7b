package app.callback;

import com.belmevel.baselib.entities.WarnCheckEntity;

/** Text audit answers; each audit call answers through one of these, the rest stay empty. */
public abstract class WarnCheckCallback {
    /** AuditCallback: parsed entity. */
    public void onAuditResult(int code, WarnCheckEntity entity, String text, boolean violated) {
    }

    /** LongTextAuditCallback: the answer's JSON. */
    public void onLongTextResult(String result, String text, boolean violated, int code) {
    }

    /** LongTextDetailCallback: the answer's JSON with the content type. */
    public void onDetailResult(int code, int contentType, String result, String text, boolean violated) {
    }

    /** RiskWordsCallback: the joined risk words. */
    public void onResult(String riskWords, boolean violated) {
    }
}
