package core;

/**
 * A JSON reader, told by where it stands now.
 */
public interface JsonSource {
    JsonLocation getCurrentLocation();
}
