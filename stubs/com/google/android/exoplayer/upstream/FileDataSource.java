/*
 * Stand-in for ExoPlayer r1's FileDataSource, written for this project: reads a local file as it
 * is, without decrypting it.
 */
package com.google.android.exoplayer.upstream;

import com.google.android.exoplayer.C;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource implements UriDataSource {

    private RandomAccessFile file;
    private String uriString;
    private long bytesRemaining;

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uriString = dataSpec.uri.toString();
        file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
        file.seek(dataSpec.position);
        bytesRemaining = dataSpec.length == C.LENGTH_UNBOUNDED ? file.length() - dataSpec.position : dataSpec.length;
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (bytesRemaining == 0) {
            return -1;
        }
        int bytesRead = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
        if (bytesRead > 0) {
            bytesRemaining -= bytesRead;
        }
        return bytesRead;
    }

    @Override
    public String getUri() {
        return uriString;
    }

    @Override
    public void close() throws IOException {
        uriString = null;
        if (file != null) {
            try {
                file.close();
            } finally {
                file = null;
            }
        }
    }
}
