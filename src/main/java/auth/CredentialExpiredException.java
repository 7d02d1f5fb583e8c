package auth;

import java.io.IOException;

/**
 * Thrown by the client when the backend answers HTTP 401.
 */
public class CredentialExpiredException extends IOException {
}
