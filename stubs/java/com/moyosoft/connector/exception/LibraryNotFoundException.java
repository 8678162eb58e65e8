// Stand-in for the Outlook connector's missing-library error (no registry serves that library).
package com.moyosoft.connector.exception;

/**
 * Raised when the connector's native library is not where setLibraryPath pointed.
 */
public class LibraryNotFoundException extends RuntimeException {

    public LibraryNotFoundException(String message) {
        super(message);
    }
}
