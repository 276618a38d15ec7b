package convert;

import java.util.ArrayList;
import java.util.List;

public final class Helper {

    /**
     * Splits at each whitespace character. Empty tokens (from runs of whitespace) are kept only
     * with preserveAllTokens; printAllResult also prints the list.
     */
    public static List<String> split(String content, boolean printAllResult, boolean preserveAllTokens) {
        List<String> tokens = new ArrayList<>();
        if (content == null) {
            return tokens;
        }
        for (String token : content.split("\\s", -1)) {
            if (preserveAllTokens || !token.isEmpty()) {
                tokens.add(token);
            }
        }
        if (printAllResult) {
            System.out.println(tokens);
        }
        return tokens;
    }
}
