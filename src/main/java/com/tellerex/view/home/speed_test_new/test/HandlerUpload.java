/*
 * Repeatedly uploads a 150 KB zero-filled buffer by HTTPS POST on its own thread, opening a fresh
 * connection each round, waiting for the response code and then adding the sent size to a static
 * total in HttpUploadTest. It loops until 8 seconds have passed since run started or any exception
 * occurs.
 */
package com.tellerex.view.home.speed_test_new.test;

import java.io.DataOutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

class HandlerUpload extends Thread
    {
        URL url;
        
        public HandlerUpload(URL url)
            {this.url = url;}
        
        public void run()
        {
            HttpsURLConnection con = null;
            int buffsize = 150 * 1024; // 150KB
            DataOutputStream printout ;
            // Each round adds 153600 / 1024 = 150.0 kilobytes to the shared total.
            byte[] buffer = new byte[buffsize];
            long timestart = System.currentTimeMillis();
            int timeout = 8; // second
            
            do
            {
                try
                {
                    con = (HttpsURLConnection) url.openConnection();
                    con.setDoOutput(true);
                    con.setRequestMethod("POST");
                    con.setRequestProperty("Connection", "Keep-Alive");
                    con.setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
                    con.connect();

                    printout = new DataOutputStream(con.getOutputStream());
                    printout.write(buffer, 0, buffer.length);
                    printout.flush();
                    // wait for status
                    con.getResponseCode();
                    
                    // add the uploaded kilobytes to the shared total
                    HttpUploadTest.uploadedKByte += buffer.length/ (double) 1024;
                    long timecurrent = System.currentTimeMillis() ;
                    // Elapsed seconds since the thread began, e.g. 8500 ms gives 8.5, which meets
                    // the 8-second limit and ends the loop.
                    double timediff = ( ( double ) (timecurrent - timestart) ) / (double)1000.0f;
                    
                    // should stop here
                    if(timediff >= timeout)
                    {
                        break ;
                    }
                    printout.close();
                    con.disconnect();
                }
                catch (Exception e) 
                {
                    e.printStackTrace();
                    // Any failure ends the thread; kilobytes already added stay in the total.
                    break;
                }
            } while(true) ;
        }
    }
