/*
 * Performs a blocking HTTP GET or POST with Apache HttpClient and returns the response body as a
 * stream, as bytes or as a string. Each of the three helpers goes through getEntity. getEntity
 * builds the request, runs it on a new DefaultHttpClient and returns the entity only for status
 * 200, so any other status makes every helper return null. Transport failures surface as
 * IOException.
 */
package com.valdetra.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Http {
    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;
    
    /**
     * The stream reads from the open response, so the caller is responsible for reading and
     * closing it.
     */
    public static InputStream getStream(String url, ArrayList<BasicNameValuePair> params, int method)
            throws IOException {
        HttpEntity entity = getEntity(url, params, method);
        return entity != null ? entity.getContent() : null;
    }
    
    public static byte[] getBytes(String url, ArrayList<BasicNameValuePair> params, int method)
            throws IOException {
        HttpEntity entity = getEntity(url, params, method);
        return entity != null ? EntityUtils.toByteArray(entity) : null;
    }    
    
    public static String toString(String url, ArrayList<BasicNameValuePair> params, int method)
            throws IOException {
        HttpEntity entity = getEntity(url, params, method);
        // UTF-8 is used only when the response declares no charset of its own.
        return entity != null ? EntityUtils.toString(entity, "utf-8") : null;
    } 
    
    public static HttpEntity getEntity(String url, ArrayList<BasicNameValuePair> params, int method)
            throws IOException {
        // A new client is created on every call, so no connections are shared between calls.
        DefaultHttpClient client = new DefaultHttpClient();
        HttpUriRequest request = null;
        // Only METHOD_GET (1) and METHOD_POST (2) build a request. For any other value, request is
        // still null when execute is reached.
        switch (method) {
        case METHOD_GET :
            // Each pair is appended as name=value& with both parts URL-encoded in UTF-8, and the
            // trailing '&' is then removed. For example, a=1 and b=2 give url?a=1&b=2.
            StringBuilder sb = new StringBuilder(url);
            // A null or empty list leaves the URL as given, with no '?' added.
            if (params != null && !params.isEmpty()) {
                sb.append('?');
                for (BasicNameValuePair pair : params) {
                    sb.append(URLEncoder.encode(pair.getName(), "utf-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue(), "utf-8")).append('&');
                }
                sb.deleteCharAt(sb.length()-1);
            }
            request = new HttpGet(sb.toString());
            break;
        case METHOD_POST :
            request = new HttpPost(url);
            if (params != null && !params.isEmpty()) {
                // Without a charset argument this entity encodes pairs as ISO-8859-1, unlike the
                // GET branch, which encodes in UTF-8.
                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params);
                ((HttpPost)request).setEntity(ent); // Set post param
            }
            break;
        }
        HttpResponse response = client.execute(request);
        // Any status other than 200, other 2xx codes included, returns null without reading the
        // body.
        return response.getStatusLine().getStatusCode() == 200 ? response.getEntity() : null;
    }

}
