/*
 * Refreshes the route data in the background. run seeds MD5_data_hash from the saved hashes file,
 * downloads the remote hashes file and compares its data_hash. When the hash differs, or the
 * hashes could not be fetched, it downloads the data file, which __DownloadJson also saves to app
 * storage, and posts it to the main thread for TCommon.Parse_Data. The new hashes file is saved
 * only after data has arrived, so a failed data download is retried on the next run. Start the
 * thread only after TCommon.Init, since ReadJsonFile uses the Context stored there.
 */
package com.zenmetro.arabus.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

//Background services
public class TDownloadThread extends Thread {
    private Context __ctx = null;

    public static final String fname_hashes_json = "hashes.json";

    /**
     * Last data_hash seen. It starts empty, so any hash read from a file or reply counts as new
     * until one has been stored.
     */
    private String MD5_data_hash = "";

    public TDownloadThread(Context ctx)
    {
        __ctx = ctx;
    }

    public int SaveToFile( String fname, String content )
    {
        try {
            File filePath = __ctx.getFilesDir();
            File file = new File(filePath , fname);
            // false means the file is truncated and overwritten, not appended to.
            FileOutputStream output = new FileOutputStream(file, false);
            output.write(content.getBytes());
            output.close();
        } catch (IOException e) {
            TCommon.Error(e.getMessage());
            return TCommon.RESULT_ERROR;
        }
        return TCommon.RESULT_OK;
    }

    private String __DownloadJson( String url_str, String fname, int read_timeout )
    {
        // Stays empty on any failure, since it is assigned only after the whole body is read;
        // callers read an empty result as nothing downloaded.
        String json = "";
        InputStream inputStream = null;
        HttpsURLConnection connection = null;
        try {
            URL url = new URL(url_str);
            connection = (HttpsURLConnection)url.openConnection();

            //discard cache and load latest revision from server
            connection.setRequestProperty("Cache-Control", "no-cache, no-store, max-age=0");
            connection.setRequestProperty("Expires", "Tue, 01 Jan 2000 1:00:00 GMT");
            connection.setRequestProperty("Pragma", "no-cache");
            connection.setUseCaches(false);
            // run passes a 1 s read timeout for the hashes file and 60 s for the data file.
            connection.setReadTimeout(read_timeout);

            connection.connect();

            inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder data = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                data.append(line);
            }
            json = data.toString();
            reader.close();

            // An empty fname skips saving, which lets run delay saving the hashes until the data
            // has arrived.
            if(!fname.isEmpty())
                SaveToFile(fname, json);

        } catch (Exception e) {
            Log.e("__DownloadJson", "Error downloading JSON from: " + url_str, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e("__DownloadJson", "Error closing file: " + fname, e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return json;
    }

    public int __Parse_Hashes( String json_data )
    {
        try {
            JSONObject data_json = new JSONObject(json_data);
            String data_hash_str = data_json.getString("data_hash");
            // Example: stored abc and reply abc gives RESULT_OK; reply abd gives
            // RESULT_OK_NEED_UPDATE and keeps abd for the next comparison.
            if(MD5_data_hash.equals(data_hash_str))
                return TCommon.RESULT_OK;
            else {
                MD5_data_hash = data_hash_str;
                return TCommon.RESULT_OK_NEED_UPDATE;
            }
        } catch (JSONException e) {
            Log.e("__Parse_Hashes", "Error: ", e);
            return TCommon.RESULT_ERROR;
        }
    }

    @Override
    public void run(){

        String json_data = TCommon.ReadJsonFile(TDownloadThread.fname_hashes_json);
        // The result is ignored; this call only loads the stored hash into MD5_data_hash.
        if(!json_data.isEmpty())
            __Parse_Hashes(json_data);

        // Starts as needing an update, so an empty hashes reply still leads to a data download.
        int res = TCommon.RESULT_OK_NEED_UPDATE;
        String hashes_json = "";
        json_data = __DownloadJson( TCommon.WebUrl_download + TDownloadThread.fname_hashes_json,
                                              "", 1000);
        if(!json_data.isEmpty())
        {
            int hashes_parse_res = __Parse_Hashes(json_data);

            if(hashes_parse_res == TCommon.RESULT_OK)
                res=TCommon.RESULT_OK;
            else {
                // Any result other than RESULT_OK, including a parse error, fetches the data again;
                // the downloaded hashes are saved once the data has arrived.
                res=TCommon.RESULT_OK_NEED_UPDATE;
                hashes_json = json_data;
            }
        }

        if(res==TCommon.RESULT_OK_NEED_UPDATE)
        {
            json_data = __DownloadJson( TCommon.WebUrl_download + TCommon.fname_data_json, TCommon.fname_data_json, 60000);
            if(!json_data.isEmpty())
            {
                // Parse_Data replaces the routes that the screens read and may show an error
                // dialog, so it runs on the main thread.
                final String data_json = json_data;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        TCommon.Parse_Data(data_json);
                    }
                });
                if(!hashes_json.isEmpty())
                    SaveToFile(TDownloadThread.fname_hashes_json, hashes_json);
            }
        }
    }

}
