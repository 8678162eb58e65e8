// Stand-in for the Outlook connector's COM error (no registry serves that library).
package com.moyosoft.connector.com;

/**
 * Error raised by the COM bridge of the Outlook connector; the stand-in never raises it.
 */
public class ComponentObjectModelException extends RuntimeException {
}
