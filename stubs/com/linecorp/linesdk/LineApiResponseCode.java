// Stands in for the LINE SDK (com.linecorp.linesdk.LineApiResponseCode), which Maven Central does not
// serve.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}
