/*
 * Launcher screen that points AdManager.dataUrl at the data_url resource and fetches that document
 * with Volley. It copies the document's showFlag, imageLink and adLink strings into static fields
 * that later screens read. Whether the request succeeds, fails, or returns JSON that does not
 * parse, it then opens IolainActef and finishes itself.
 */
package com.jalralio.recwi_ngle_thart;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher (splash) screen. It reads the promo fields from the data document, then opens the main
 * screen. Without the document the promo stays off.
 */
public class Ioxpalxhef extends AppCompatActivity {
    /**
     * Stays "No" when the request fails. Within one process it keeps any value set by an earlier
     * run of this screen.
     */
    public static String showFlag = "No";
    public static String imageLink;
    public static String adLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.dataUrl = getString(R.string.data_url);

        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, AdManager.dataUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject data = new JSONObject(response);
                            // getString throws when a key is missing, so any fields read before
                            // that key keep their new values and the later fields keep their old
                            // ones.
                            showFlag = data.getString("showFlag");
                            imageLink = data.getString("imageLink");
                            adLink = data.getString("adLink");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the catch, so a document that does not parse still leads to
                        // the main screen.
                        openMain();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        openMain();
                    }
                }));
    }

    private void openMain() {
        startActivity(new Intent(this, IolainActef.class));
        // Finishing removes the splash from the back stack, so pressing back on the main screen
        // does not return to it.
        finish();
    }
}
