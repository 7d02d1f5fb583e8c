package network;

import java.io.IOException;

/**
 * Thrown by the client when the device has no active network.
 */
public class NetworkException extends IOException {
}
