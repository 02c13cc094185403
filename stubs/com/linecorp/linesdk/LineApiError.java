// Stands in for the LINE SDK (com.linecorp.linesdk.LineApiError), which Maven Central does not serve.
package com.linecorp.linesdk;

/** Why a login did not succeed. */
public class LineApiError {

    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError{message='" + message + "'}";
    }
}
