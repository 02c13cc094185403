// Stands in for the LINE SDK (com.linecorp.linesdk.LineAccessToken), which Maven Central does not
// serve.
package com.linecorp.linesdk;

public class LineAccessToken {

    private final String accessToken;

    public LineAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
