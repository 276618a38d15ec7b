package core;

/** What a HandleHolder holds: the handle behind a label. */
public interface Handle {
}
