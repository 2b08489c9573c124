package com.gm.buickinfosource_2015.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Opens the app's HTTP connections: the catalog, the folio archives and the entitlement service.
 */
@Singleton
public class HttpUrlConnectionFactory
{
    private static final int CONNECT_TIMEOUT_MILLIS = 15000;
    private static final int READ_TIMEOUT_MILLIS = 30000;

    @Inject
    public HttpUrlConnectionFactory()
    {
    }

    /**
     * Opens a GET connection to the URL.
     */
    public HttpURLConnection createConnection(String url) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
        connection.setReadTimeout(READ_TIMEOUT_MILLIS);
        return connection;
    }

    /**
     * The body of the connection's answer; an answer other than 200 OK is an IOException.
     */
    public InputStream getInputStream(HttpURLConnection connection) throws IOException
    {
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK)
        {
            throw new IOException(connection.getURL() + " answered " + status);
        }
        return connection.getInputStream();
    }
}
