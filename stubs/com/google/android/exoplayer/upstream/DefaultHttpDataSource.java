/*
 * Stand-in for ExoPlayer r1's DefaultHttpDataSource, written for this project: reads a uri over
 * HttpURLConnection; a status outside 2xx throws InvalidResponseCodeException.
 */
package com.google.android.exoplayer.upstream;

import com.google.android.exoplayer.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSource implements HttpDataSource {

    private static final int TIMEOUT_MILLIS = 8000;

    private final String userAgent;
    private DataSpec dataSpec;
    private HttpURLConnection connection;
    private InputStream inputStream;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        this.dataSpec = dataSpec;
        try {
            connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("User-Agent", userAgent);
            int responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode > 299) {
                close();
                throw new InvalidResponseCodeException(responseCode, dataSpec);
            }
            inputStream = connection.getInputStream();
        } catch (HttpDataSourceException e) {
            throw e;
        } catch (IOException e) {
            close();
            throw new HttpDataSourceException(e, dataSpec);
        }
        long length = connection.getContentLengthLong();
        return length < 0 ? C.LENGTH_UNBOUNDED : length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        try {
            return inputStream.read(buffer, offset, readLength);
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec);
        }
    }

    @Override
    public String getUri() {
        return connection == null ? null : connection.getURL().toString();
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        inputStream = null;
    }
}
