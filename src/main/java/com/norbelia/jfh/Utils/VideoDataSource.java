/*
 * Serves an encrypted local video file to ExoPlayer as a UriDataSource. open reads the whole file
 * into memory, decrypts it in one pass through Utils.decryptByteArray, skips to the requested
 * position and records how many bytes may be read. read then copies from the decrypted in-memory
 * bytes while counting down bytesRemaining, and close drops the stream. A read before open returns
 * -1, because bytesRemaining starts at 0.
 */
package com.norbelia.jfh.Utils;

import android.util.Base64;

import com.google.android.exoplayer.C;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class VideoDataSource implements UriDataSource {
    private InputStream inputStream;
    /**
     * Bytes still allowed by the current open, or C.LENGTH_UNBOUNDED when no limit is known. A
     * value of 0 makes read report the end of data.
     */
    private long bytesRemaining;
    private boolean opened;
    private String uriString;

    @Override
    public long open(DataSpec dataSpec) throws EncryptedVideoDataSourceException {
        try {
            uriString = dataSpec.uri.getPath();
            // The URI's path is used directly as a local file path.
            FileInputStream fileInputStream = new FileInputStream(new File(dataSpec.uri.getPath()));
            byte[] encByte;
            try {
                encByte = IOUtils.toByteArray(fileInputStream);
            } finally {
                IOUtils.closeQuietly(fileInputStream);
            }
            // The bytes are Base64-encoded only because decryptByteArray takes a Base64 string,
            // and it decodes them straight back before decrypting.
            String str = Base64.encodeToString(encByte, Base64.NO_PADDING);
            byte[] decByte  = Utils.decryptByteArray(str);
            inputStream = new ByteArrayInputStream(decByte);
            // If the decrypted data is shorter than the requested position, open fails with an
            // EOFException wrapped as EncryptedVideoDataSourceException.
            if (inputStream.skip(dataSpec.position) < dataSpec.position) {
                throw new EOFException();
            }
            if (dataSpec.length != C.LENGTH_UNBOUNDED) {
                bytesRemaining = dataSpec.length;
            } else {
                bytesRemaining = inputStream.available();
                if (bytesRemaining == 0) {
                    bytesRemaining = C.LENGTH_UNBOUNDED;
                }
            }
        } catch (IOException e) {
            throw new EncryptedVideoDataSourceException(e);
        } catch (Exception e) {
            e.printStackTrace();
            // Decryption errors are not IOExceptions, so they are wrapped in one to fit the
            // exception's constructor.
            throw new EncryptedVideoDataSourceException(new IOException(e));
        }
        opened = true;
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws EncryptedVideoDataSourceException {
        if (bytesRemaining == 0) {
            return -1;
        } else {
            int bytesRead;
            try {
                if (bytesRemaining != C.LENGTH_UNBOUNDED) {
                    // Caps the request at what remains: with 800 bytes left and a 1024-byte
                    // request, at most 800 are read.
                    readLength = (int) Math.min(bytesRemaining, readLength);
                }
                bytesRead = inputStream.read(buffer, offset, readLength);
            } catch (IOException e) {
                throw new EncryptedVideoDataSourceException(e);
            }
            if (bytesRead > 0) {
                if (bytesRemaining != C.LENGTH_UNBOUNDED) {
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
        // Clears state so the source can be opened again. The stream reference is set to null even
        // if closing it throws.
        uriString = null;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new EncryptedVideoDataSourceException(e);
            } finally {
                inputStream = null;
                if (opened) {
                    opened = false;
                }
            }
        }
    }

    /**
     * A subtype of IOException, so it can pass through the data source methods that declare
     * IOException.
     */
    public static class EncryptedVideoDataSourceException extends IOException {
        public EncryptedVideoDataSourceException(IOException cause) {
            super(cause);
        }
    }
}
