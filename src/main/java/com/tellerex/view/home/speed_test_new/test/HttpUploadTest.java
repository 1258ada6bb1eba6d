package com.tellerex.view.home.speed_test_new.test;

import java.net.URL;

/**
 * Upload test: runs HandlerUpload against the speed-test server's URL and turns the kilobytes it
 * sent and the time it took into megabits per second.
 */
public class HttpUploadTest {

    // HandlerUpload adds the size of every buffer it sends here.
    static double uploadedKByte = 0;

    private final String fileURL;

    public HttpUploadTest(String fileURL) {
        this.fileURL = fileURL;
    }

    /** Blocks while HandlerUpload runs (about 8 s). Gives 0 when nothing could be sent. */
    public double measure() throws Exception {
        uploadedKByte = 0;
        long timestart = System.currentTimeMillis();
        HandlerUpload handlerUpload = new HandlerUpload(new URL(fileURL));
        handlerUpload.start();
        handlerUpload.join();
        double seconds = (System.currentTimeMillis() - timestart) / 1000.0;
        return uploadedKByte * 8 / 1024 / seconds;
    }
}
