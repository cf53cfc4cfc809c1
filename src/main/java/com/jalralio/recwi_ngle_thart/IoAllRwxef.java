/*
 * Fetches a JSON list of mods from AdManager.dataUrl with Volley and fills a RecyclerView through
 * ItemAdapter. On a row tap it stores the position and opens the download screen after an
 * interstitial. onCreate starts the request before it creates loadingDialog. Volley posts the
 * response and error callbacks to the main thread, so they run after onCreate returns, when
 * loadingDialog is already set.
 */
package com.jalralio.recwi_ngle_thart;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists mods fetched from AdManager.dataUrl. The tapped row's position goes into the static
 * selectedPosition, which the next screens use to index ItemAdapter.items.
 */
public class IoAllRwxef extends AppCompatActivity implements ItemAdapter.OnItemClickListener {
    public static int selectedPosition;
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    private ArrayList<AdItem> modList;
    /**
     * Two dialogs are up while loading: this local one and loadingDialog from onCreate. Both
     * listeners dismiss both of them.
     */
    private void loadMods() {
        ProgressDialog load = new ProgressDialog(this);
        load.setMessage("Loading Addons...");
        load.show();


        StringRequest stringRequest = new StringRequest(Request.Method.GET, AdManager.dataUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        load.dismiss();
                        try {
                            JSONObject jsonObject  = new JSONObject(response);
                            // Expects a top-level object holding the array "RobMods". Each element
                            // needs an int "idRob" and the strings "ImgUrl" and "GameUrl". A
                            // missing key or wrong type throws JSONException, which ends the loop
                            // and skips the adapter setup and the loadingDialog dismissal below.
                            JSONArray array = jsonObject.getJSONArray("RobMods");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                modList.add(new AdItem(object.getInt("idRob"), object.getString("ImgUrl"), object.getString("GameUrl")));
                            }
                            // The adapter is built only after the whole array has been parsed, so
                            // all rows appear at once.
                            adapter = new ItemAdapter(IoAllRwxef.this, modList);
                            recyclerView.setAdapter(adapter);

                            // Set after setAdapter, so row taps reach onItemClick only once the
                            // listener is attached.
                            adapter.setClickListener(IoAllRwxef.this);

                            loadingDialog.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        load.dismiss();
                        loadingDialog.dismiss();

                        // The message is "Error" followed directly by the error's toString, with
                        // no separator.
                        Toast.makeText(IoAllRwxef.this, "Error" + volleyError.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // Creates a new request queue for this call. Responses come back on the main thread, where
        // the listeners above touch views and dialogs.
        Volley.newRequestQueue(IoAllRwxef.this).add(
                stringRequest
        );
    }


    @Override
    public void onItemClick(int position, ArrayList<AdItem> modList) {
        // Stored before the ad is shown, so the value is already in place when IoGwtDownef and
        // IoActivaef read it.
        selectedPosition = position;
        AdManager.showInterstitial(new AdManager.InterstitialCallback() {
            @Override
            public void onInterstitialDone() {
                        startActivity(new Intent(IoAllRwxef.this, IoGwtDownef.class));

            }
        });

    }

    /**
     * Created in onCreate after loadMods has queued the request. Only the Volley listeners dismiss
     * it.
     */
    AlertDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fttrymodlistolxs);
        MultiDex.install(getBaseContext());
        recyclerView = findViewById(R.id.bloxThes);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Must exist before loadMods runs, because the response listener appends to it.
        modList = new ArrayList<>();
        loadMods();



        loadingDialog = new SpotsDialog(IoAllRwxef.this, "Please Wait\nLoading New Mods", R.style.Custom);
        // Not cancelable, so the user cannot close it; it stays up until a Volley callback
        // dismisses it.
        loadingDialog.setCancelable(false);

        loadingDialog.show();
        findViewById(R.id.hom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), IolainActef.class);
                startActivity(i);
                finishAffinity();
            }
        });

        findViewById(R.id.inbach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
