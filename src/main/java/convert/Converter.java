package convert;

import java.util.List;

/** Turns a text into a list of tokens. */
public interface Converter {
    List convert(String content, boolean printAllResult, boolean preserveAllTokens);
}
