/*
 * Collects a profile once, then sends users straight to Main2Activity. Save hands the four fields
 * to SendPostRequest, which stores them in the SUNO preferences with id "0", posts them
 * form-encoded on a background thread and opens the home screen whatever the reply. Skip opens the
 * home screen without storing an id, so the form shows again on the next launch. Whether the form
 * is shown depends only on the id key.
 */
package com.renvatro.suno;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class ProfileInfoActivity extends AppCompatActivity {

    EditText etName, etEmail, etPhone, etWeek;
    Button btSave, btSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A registered user goes straight on to the home.
        if (getSharedPreferences("SUNO", MODE_PRIVATE).contains("id")) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_registration);
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        etPhone = findViewById(R.id.etPhone);
        etWeek = findViewById(R.id.etWeek);
        btSave = findViewById(R.id.btSave);
        btSkip = findViewById(R.id.btSkip);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The argument order is name, phone, email, week, matching the indexes
                // doInBackground reads.
                new SendPostRequest().execute(etName.getText().toString(), etPhone.getText().toString(),
                        etEmail.getText().toString(), etWeek.getText().toString());
            }
        });
        btSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHome();
            }
        });
    }

    /**
     * finish removes this screen, so back does not return to it.
     */
    void openHome() {
        startActivity(new Intent(ProfileInfoActivity.this, Main2Activity.class));
        finish();
    }

    /**
     * Builds a form-urlencoded body in which each key and value is URL-encoded as UTF-8 and pairs
     * are joined by &. For example, name "A B" with week 12 gives name=A+B&week=12, and an empty
     * object gives an empty string. Pair order follows params.keys().
     */
    public String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator<String> itr = params.keys();
        while(itr.hasNext()) {
            String key= itr.next();
            Object value = params.get(key);
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result.toString();
    }

    public class SendPostRequest extends AsyncTask<String, Void, String> {

        protected void onPreExecute(){}

        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try{

                // The server's base address is the suno.server setting.
                URL url = new URL(System.getProperty("suno.server", "https://appserver.example") + "/api/appuser");

                JSONObject postDataParams = new JSONObject();
                postDataParams.put("name", params[0]);
                postDataParams.put("phone", params[1]);
                postDataParams.put("email", params[2]);
                postDataParams.put("week", params[3]);
                // The profile and id "0" are stored before any network call, so they stay saved
                // even when the request fails.
                SharedPreferences prefs = getSharedPreferences("SUNO", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("id", "0");
                editor.putString("name",params[0]);
                editor.putString("email",params[2]);
                editor.putString("phone",params[1]);
                editor.putString("week",params[3]);
                editor.apply();

                Log.e("params",postDataParams.toString());

                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                // The body must be written before getResponseCode, because asking for the response
                // sends the request.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode=conn.getResponseCode();

                // Returns the first response line on 200, "false : " plus the code otherwise, or
                // "Exception: " plus the message if anything throws; finally disconnects whenever
                // a connection was opened.
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in=new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));

                    StringBuffer sb = new StringBuffer("");
                    String line="";

                    // only the first line of the response is kept
                    while((line = in.readLine()) != null) {

                        sb.append(line);
                        break;
                    }

                    in.close();
                    return sb.toString();

                }
                else {
                    return "false : "+responseCode;
                }
            }
            catch(Exception e){
                return "Exception: " + e.getMessage();
            }
            finally {
                if (conn != null) conn.disconnect();
            }

        }

        @Override
        protected void onPostExecute(String result) {
            SharedPreferences prefs = getSharedPreferences("SUNO", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("id","0");
            editor.apply();
            startActivity(new Intent(ProfileInfoActivity.this,Main2Activity.class));
            ProfileInfoActivity.this.finish();
        }
    }
}
