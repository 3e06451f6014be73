package com.cyrivex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javafx.application.Platform;

/**
 * Sends the request of a SyncWorker to its server and stores the reply.
 * <P>
 * The request data (already in the form <code>name=value&amp;...</code>) is posted
 * to the server address. The reply is a properties text; its <code>result</code>
 * entry, when present, is the server's result code (see SyncWorker.getResultIndex).
 * Worker states: 1 reply received, 2 server not reached or HTTP failure, 3 reply
 * not readable, 4 cancelled.
 */

final class SyncThread extends Thread {

    private static final String RESULT_KEY = "result";

    private static final int CONNECT_TIMEOUT = 20000;
    private static final int READ_TIMEOUT = 60000;

    private SyncWorker worker;

    private volatile boolean cancelled = false;

    private volatile HttpURLConnection connection;

    // the byte only selects this constructor, as in the decompiled inner class
    SyncThread(SyncWorker worker, byte access) {
        super("SyncThread");
        this.worker = worker;
    }

    @Override
    public final void run() {
        try {
            String reply = send(worker.primaryUrl, worker.fallbackUrl);
            if (cancelled) {
                worker.setState(4);
            } else {
                worker.loadProperties(reply);
                worker.setResultCode(worker.getProperties().getProperty(RESULT_KEY));
                worker.setState(1);
            }
        } catch (IOException e) {
            worker.setStatusMessage(e.toString());
            worker.setState(cancelled ? 4 : 2);
        } catch (Exception e) {
            worker.setStatusMessage(e.toString());
            worker.setState(cancelled ? 4 : 3);
        } finally {
            connection = null;
            Platform.runLater(new SyncReportTask(worker, this));
        }
    }

    private String send(String address, String data) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(address).openConnection();
        connection = con;
        con.setConnectTimeout(CONNECT_TIMEOUT);
        con.setReadTimeout(READ_TIMEOUT);
        con.setUseCaches(false);
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        byte[] body = (data == null ? "" : data).getBytes("UTF-8");
        con.setFixedLengthStreamingMode(body.length);
        OutputStream out = con.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        int code = con.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            con.disconnect();
            throw new IOException("HTTP " + code + " " + con.getResponseMessage());
        }
        InputStream in = con.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                text.write(buf, 0, n);
            }
        } finally {
            in.close();
            con.disconnect();
        }
        return text.toString("ISO-8859-1");
    }

    /**
     * Stops the request: the reply, if any, is dropped.
     */
    public final void cancel() {
        cancelled = true;
        HttpURLConnection con = connection;
        if (con != null) {
            con.disconnect();
        }
    }

}
