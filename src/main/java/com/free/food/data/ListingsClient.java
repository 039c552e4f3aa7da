/*
 * Builds request URLs by appending a relative path to the base URL, reads each reply body as a
 * JSON array of objects with id, name and link, and turns them into CategoryData. getCategories
 * and search share readCategories; saveToken sends the raw token as the body. The base URL is
 * concatenated as is, so it has to end where a path may begin, e.g. with a slash.
 */
package com.free.food.data;

import com.free.food.data.models.CategoryData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Talks to the listings server: the categories under a parent id, a search by name, and the
 * device's push token. Calls block, so they run off the main thread.
 */
public class ListingsClient {

    private final String baseUrl;

    public ListingsClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public List<CategoryData> getCategories(int parentId) throws IOException {
        return readCategories("categories?parent=" + parentId);
    }

    public List<CategoryData> search(String text) throws IOException {
        // The search text is URL-encoded so spaces and symbols survive in the query string, e.g.
        // free food becomes free+food.
        return readCategories("categories?search=" + URLEncoder.encode(text, "UTF-8"));
    }

    public void saveToken(String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "token").openConnection();
        // setDoOutput makes the connection send a request body, which HttpURLConnection does as a
        // POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(token.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the exchange; its value is not checked.
        connection.getResponseCode();
        connection.disconnect();
    }

    private List<CategoryData> readCategories(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<CategoryData> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing id, name or link field throws JSONException, which the catch below
                // rethrows as IOException so callers handle one failure type.
                list.add(new CategoryData(item.getInt("id"), item.getString("name"), item.getString("link")));
            }
            return list;
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            // The connection is released whether parsing succeeds or fails.
            connection.disconnect();
        }
    }
}
