package com.jaltatia.si.aiw.interfaceObjects.mediaGateway;

import java.io.IOException;

/**
 * Exception that is thrown when a firmware download fails.
 */
public class FirmwareDownloadException extends IOException {

    /**
     * Creates a new instance of <code>FirmwareDownloadException</code> without detail message.
     */
    public FirmwareDownloadException() {
    }


    /**
     * Constructs an instance of <code>FirmwareDownloadException</code> with the
     * specified detail message.
     *
     * @param msg the detail message.
     */
    public FirmwareDownloadException(String msg) {
        // The message is available through getMessage(). Because this class extends IOException, a
        // catch of IOException also catches a failed download.
        super(msg);
    }
}
