package db;

/** Home of the recording tips' defaults (ResultDispatcher falls back to them when the server has none). */
public final class RecordTipDefaults {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
