/*
 * Holds the app-wide state: the parsed route list, the selected route index as LiveData, and the
 * Context used for files, toasts and error dialogs. Init must run once before anything that
 * touches the Context. It loads the saved data file from app storage, falls back to the bundled
 * raw resource when that yields nothing, and parses the result into Routes. TDownloadThread later
 * calls Parse_Data with fresh data, which swaps in a new list, and the fragments observe
 * get_CurRoute to redraw when the selection changes.
 */
package com.zenmetro.arabus.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenmetro.arabus.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TCommon {
    static public final String WebUrl_download = "https://www.transit.example/download/";

    static public final String fname_data_json = "data.json";

    /**
     * Parse_Data replaces this list as a whole rather than editing it in place, so readers hold
     * either the old list or the new one.
     */
    public static ArrayList<TRoute> Routes = new ArrayList<TRoute>();

    /**
     * Result codes shared by Parse_Data, TDownloadThread.SaveToFile and __Parse_Hashes;
     * RESULT_OK_NEED_UPDATE means a new hash was seen.
     */
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_OK = 0;
    public static final int RESULT_OK_NEED_UPDATE = 1;

    /**
     * Index into Routes; it holds null until set_CurRoute is first called.
     */
    private static MutableLiveData<Integer> __cur_route = new MutableLiveData<>();

    public static TCommon getInstance() {
        return __instance;
    }

    private static Context __ctx = null;
    private static TCommon __instance = null;

    public static TCommon Init(Context ctx) {

        // check that _instance has not been accidentally initialised already.
        if (__instance != null)
        {
            throw new IllegalStateException("TCommon already instantiated!");
        }

        // The instance is stored before the data is loaded, so any later Init call is refused.
        __instance = new TCommon(ctx);
        __ctx = ctx;

        String json_data = ReadJsonFile(TCommon.fname_data_json);
        // An empty string means the saved file is absent or unreadable, so the bundled data is
        // used instead.
        if(json_data.isEmpty())
        {
            InputStream is = __ctx.getResources().openRawResource(R.raw.data);
            json_data = InputStream2Str(is);
            try {
                is.close();
            } catch (IOException e) {
                Error(e.getMessage());
            }
        }

        if(!json_data.isEmpty())
        {
            Parse_Data(json_data);
        }

        return __instance;
    }

    private TCommon(Context ctx){
        // enforce singleton on instantiation through reflection //////////////////////////////
        if ( __instance != null
            )
        {
            throw new IllegalStateException("TCommon already instantiated!");
        }
    }

    // prevent cloning of the singleton

    @Override
    protected Object clone() throws CloneNotSupportedException {
        throw( new CloneNotSupportedException("TCommon clone is not allowed!") );
    }

    static public String ReadJsonFile( String fname )
    {
        String json = "";
        File file = new File(__ctx.getFilesDir(), fname);
        if(file.exists())
        {
            json = "";
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis), 60000);
                StringBuilder data = new StringBuilder();
                String line;
                // Lines are joined without separators; the text is only used as JSON, where line
                // breaks between tokens carry no meaning.
                while ((line = reader.readLine()) != null) {
                    data.append(line);
                }
                json = data.toString();
                reader.close();
            }
            catch (Exception e) {
                // json is assigned only after the loop, so on failure anything read so far is
                // discarded and the caller gets an empty string after the error is shown.
                Error( e.getMessage() + "__ReadJsonFile: Error loading file: " + fname);
            }
            finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Error(e.getMessage() + "__ReadJsonFile: Error closing file: " + fname);
                    }
                }
            }
        }
        return  json;
    }

    public static String InputStream2Str( InputStream inputStream )
    {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        String res="";
        try {

            int length;
            // Reads in 1 KB chunks until end of stream, then decodes all bytes at once as UTF-8,
            // so multi-byte characters split across chunks stay intact.
            while ((length = inputStream.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            res=result.toString(StandardCharsets.UTF_8.name());

        } catch (IOException e) {
            Error(e.getMessage());
        }
        return res;
    }

    public static int Parse_Data( String json_data )
    {

        try {
            // Everything is parsed into a fresh list that is assigned to Routes only after the
            // last route succeeds, so a JSON error leaves the previous routes in place.
            ArrayList<TRoute> Routes_Add = new ArrayList<TRoute>();
            JSONObject data_json = new JSONObject(json_data);
            // Expected shape: routes[] with route_ID, route_name_ST and route_color_ST; rstops[]
            // of stop_name_ST; and runs[] of rN, rD, rW and rT[] entries holding tA, tL and sI.
            JSONArray Troutes = data_json.getJSONArray("routes");
            int routeIndex, stopIndex, runIndex, timeIndex;

            for(routeIndex=0;routeIndex<Troutes.length();routeIndex++)
            {
                JSONObject Trt = Troutes.getJSONObject(routeIndex);
                TRoute Rt = new TRoute();
                Rt.ID = Trt.getInt("route_ID");
                Rt.Name = Trt.getString("route_name_ST");
                Rt.Color = Color.parseColor(Trt.getString("route_color_ST"));

                JSONArray Stops = Trt.getJSONArray("rstops");
                for(stopIndex=0;stopIndex<Stops.length();stopIndex++)
                {
                    JSONObject stop_json = Stops.getJSONObject(stopIndex);
                    TStop Stp = new TStop();
                    Stp.Name = stop_json.getString("stop_name_ST");
                    Rt.Stops.add(Stp);
                }
                JSONArray TRuns = Trt.getJSONArray("runs");
                for(runIndex=0;runIndex<TRuns.length();runIndex++)
                {
                    JSONObject Trun = TRuns.getJSONObject(runIndex);
                    TRun Rn = new TRun();
                    Rn.Name = Trun.getString("rN");
                    Rn.Dir = Trun.getInt("rD");
                    // rW is narrowed to a byte and later masked against a weekday bit in
                    // TRoute.GetCurrentRun.
                    Rn.Dow = (byte)Trun.getInt("rW");
                    JSONArray TTime = Trun.getJSONArray("rT");
                    for(timeIndex=0;timeIndex<TTime.length();timeIndex++)
                    {
                        JSONObject TTm = TTime.getJSONObject(timeIndex);
                        ts_StTime ST = new ts_StTime();
                        // Times arrive as H:M:S strings; ts_Time.StrToTime decides what happens
                        // with malformed input.
                        ST.tA = ts_Time.StrToTime(TTm.getString("tA"));
                        ST.tL = ts_Time.StrToTime(TTm.getString("tL"));
                        ST.sI = TTm.getInt("sI");
                        Rn.add(ST);
                    }
                    Rt.Runs.add(Rn);
                }
                Routes_Add.add(Rt);
            }
            Routes = Routes_Add;
        } catch (JSONException e) {
            Error(e.getMessage());
            return TCommon.RESULT_ERROR;
        }
        return TCommon.RESULT_OK;
    }

    public static void Toast(String msg)
    {
        Toast.makeText(TCommon.__ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void Error(String msg)
    {
        // Builds the dialog on the stored Context, so Init must have run; the dialog is cancelable
        // and carries the standard alert icon.
        AlertDialog.Builder builder = new AlertDialog.Builder(TCommon.__ctx);
        builder.setTitle("Error");
        builder.setMessage(msg).setCancelable(true);

        AlertDialog a = builder.create();
        a.setIcon(android.R.drawable.ic_dialog_alert);
        a.show();
    }

    public static LiveData<Integer> get_CurRoute() {
        return __cur_route;
    }

    public static void set_CurRoute(Integer new_route) {
        // setValue delivers synchronously to active observers and must be called on the main
        // thread.
        __cur_route.setValue(new_route);
    }
}
