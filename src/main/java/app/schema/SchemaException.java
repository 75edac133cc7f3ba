package app.schema;

/**
 * Unchecked; extends IllegalArgumentException, so callers catching that type also catch this.
 */
public class SchemaException extends IllegalArgumentException {
    public SchemaException(String str) {
        super(str);
    }

    public SchemaException(String str, Throwable th) {
        super(str, th);
    }
}
