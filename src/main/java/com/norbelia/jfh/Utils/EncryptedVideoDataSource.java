package com.norbelia.jfh.Utils;

import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.CipherInputStream;

/**
 * Reads a local file through a decrypting stream; the positions and lengths it handles are offsets
 * in the decrypted data.
 */
public class EncryptedVideoDataSource implements UriDataSource {

    private InputStream inputStream;
    private long bytesRemaining;
    private boolean opened;
    CipherInputStream clearInputStream;
    /**
     * Wraps an IOException raised while opening, reading or closing the streams.
     */
    public static class EncryptedVideoDataSourceException extends IOException {

        public EncryptedVideoDataSourceException(IOException cause) {
            super(cause);
        }

    }

    private String uriString;

    @Override
    public long open(DataSpec dataSpec) throws EncryptedVideoDataSourceException {
        uriString = dataSpec.uri.getPath();

        try {
            File file = new File(dataSpec.uri.getPath());
            // This second stream on the same file is used only for available(); close() releases
            // it together with the decrypting stream.
            this.inputStream = new FileInputStream(file);

            // Decrypting stream; reports the plain file stream's availability
            clearInputStream = new CipherInputStream(new FileInputStream(file), new Utils().getDecryptCipher()) {
                @Override
                public int available() throws IOException {
                    return inputStream.available();
                }
            };
            // The decrypting stream skips only what it has buffered, so the bytes up to the
            // requested position are read and dropped; data ending before it is reported to the
            // caller as an error.
            byte[] skipped = new byte[8192];
            for (long left = dataSpec.position; left > 0; ) {
                int n = clearInputStream.read(skipped, 0, (int) Math.min(skipped.length, left));
                if (n < 0) {
                    throw new EOFException();
                }
                left -= n;
            }

            // Set the number of bytes remaining; -1 means unbounded.
            if (dataSpec.length != -1) {
                bytesRemaining = dataSpec.length;
            } else {
                // With no requested length, the plain stream's available() gives the remaining
                // count; for example, a 1000-byte file with position 0 gives 1000.
                bytesRemaining = clearInputStream.available() - dataSpec.position;
                if (bytesRemaining == 0) {
                    // Length could not be determined, treat it as unbounded.
                    bytesRemaining = -1;
                }
            }
        } catch (EOFException e) {
            throw new EncryptedVideoDataSourceException(e);
        } catch (IOException e) {
            throw new EncryptedVideoDataSourceException(e);
        }

        opened = true;
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws EncryptedVideoDataSourceException {
        // A value of 0 means the requested length has been read in full; -1 keeps reading until
        // the stream runs out.
        if (bytesRemaining == 0) {
            return -1;
        } else {
            int bytesRead = 0;
            if (bytesRemaining != -1) {
                // The read is capped at what remains; for example, 300 remaining and 4096
                // requested reads at most 300.
                readLength = (int) Math.min(bytesRemaining, readLength);
            }
            try {
                // An IOException here is passed on to the caller.
                bytesRead = clearInputStream.read(buffer, offset, readLength);
            } catch (IOException e) {
                throw new EncryptedVideoDataSourceException(e);
            }
            if (bytesRead > 0) {
                if (bytesRemaining != -1) {
                    bytesRemaining -= bytesRead;
                }
            }
            return bytesRead;
        }
    }

    @Override
    public String getUri() {
        return uriString;
    }

    @Override
    public void close() throws EncryptedVideoDataSourceException {
        uriString = null;
        if (inputStream != null) {
            try {
                try {
                    inputStream.close();
                } finally {
                    if (clearInputStream != null) {
                        clearInputStream.close();
                    }
                }
            } catch (IOException e) {
                throw new EncryptedVideoDataSourceException(e);
            } finally {
                inputStream = null;
                clearInputStream = null;
                if (opened) {
                    opened = false;
                }
            }
        }
    }
}
