// Stands in for com.ihsanbal.logging (LoggingInterceptor's Level), which Maven Central does not serve.
package com.ihsanbal.logging;

/** How much of each exchange is logged: BASIC is the request line and the response status. */
public enum Level {
    /**
     * The library also has NONE, HEADERS and BODY.
     */
    BASIC
}
