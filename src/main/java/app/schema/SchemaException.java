/*
 * Argument error for schema problems, with or without an underlying cause.
 */
package app.schema;

public class SchemaException extends IllegalArgumentException {
    public SchemaException(String message) {
        super(message);
    }

    public SchemaException(String message, Throwable cause) {
        super(message, cause);
    }
}
