/*
 * Schema error for a field index that is not recognised, naming the index.
 */
package app.schema;

public final class UnknownFieldException extends SchemaException {
    public UnknownFieldException(int index) {
        this("An unknown field for index " + index);
    }

    public UnknownFieldException(String message) {
        super(message);
    }
}
