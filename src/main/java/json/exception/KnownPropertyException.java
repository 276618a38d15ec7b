/*
 * Parse error that also carries the property names its target knows. It renders them as a message
 * suffix that is built once and then cached in description. The suffix states how many names there
 * are and lists them quoted and comma-separated.
 */
package json.exception;

import java.util.Collection;
import java.util.Iterator;

import core.JsonLocation;
import core.JsonReference;

public abstract class KnownPropertyException extends BaseParseException {
	
    public transient String description; 
	
    public final Collection<Object> knownProperties;
    
	public KnownPropertyException(JsonLocation jsonLocation, String errorMessage, JsonReference jsonReference, Collection<Object> knownProperties) {
		super(jsonLocation, errorMessage, jsonReference);
		this.knownProperties = knownProperties;
	}

    @Override
    public final String getMessageSuffix() {
        String desc = this.description;
        // description is transient, so after deserialization it is null again and the suffix is
        // rebuilt from knownProperties.
        if (desc == null) {
            if (knownProperties != null) {
            	StringBuilder sb = new StringBuilder(100);
                int len = knownProperties.size();
                
                // An empty collection takes the else branch and reports 0 known properties.
                if (len == 1) {
                    sb.append(" (one known property: \"");
                    sb.append(String.valueOf(knownProperties.iterator().next()));
                    sb.append('"');
                } else {
                    sb.append(" (");
                    sb.append(len);
                    sb.append(" known properties: ");
                    Iterator<Object> it = knownProperties.iterator();
                    while (it.hasNext()) {
                        sb.append('"');
                        sb.append(String.valueOf(it.next()));
                        sb.append('"');
                        // The length check runs after each name is added, so the text can exceed
                        // 1000 characters by one name before " [truncated]" ends the list. The
                        // count written earlier is still the collection's full size.
                        if (sb.length() > 1000) {
                        	sb.append(" [truncated]");
                            break;
                        }
                        if (it.hasNext()) {
                        	sb.append(", ");
                        }
                    }
                }
                sb.append("])");
                desc = sb.toString();
            }
            // With no knownProperties the cached value stays null, so every call checks again and
            // returns null.
            this.description = desc;
        }
        return desc;
    }
}
