package api;

import java.io.IOException;

/**
 * A non-2xx answer of the backend; the body is the answer's error body.
 */
public class ApiException extends IOException {
    private final String body;

    public ApiException(String body) {
        super(body);
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
