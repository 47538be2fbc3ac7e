/*
 * Issues the open-city GET request through HttpApi and builds a shared Gson setup for the
 * cooperation screens. getOpenCity checks connectivity first and fails fast with
 * NetworkUnavailableException. It then fills a parameter list with a name and a method, lets
 * addCommonParams append the common parameters, and returns the raw response string from get.
 * getGson wires the lenient integer adapter into Gson for both boxed and primitive int, plus the
 * date adapters. With that, int fields that arrive as booleans, strings or null still bind without
 * a type error.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.ui.util.GsonDateDeserializer;
import com.jalrarix.HouseMls.ui.util.GsonDateSerializer;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.store.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;

public class SoapService extends HttpApi {
    private static final String TAG = "SoapService";
    private static final boolean DEBUG = false;

    // Reads booleans, numbers and numeric-looking strings leniently as integers
    private static final TypeAdapter<Integer> primitiveAsIntAdapter = new TypeAdapter<Integer>() {
        // A null Integer is written as an empty string and any other value as its decimal text, so
        // this adapter always emits JSON strings, never JSON numbers.
        @Override public void write(JsonWriter out, Integer value) throws IOException {
            if(null==value){
                out.value("");
                
            }else{
                out.value(value.toString());
            }
        }
        @Override public Integer read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            Integer integer;
            switch (peek) {
            case BOOLEAN:
                // true becomes 1 and false becomes 0.
                integer = in.nextBoolean() ? 1 : 0;
                break;
            case NUMBER:
                // nextInt throws NumberFormatException when the number has a fraction or does not
                // fit in an int; that exception is not caught here.
                integer = in.nextInt();
                break;
            case STRING:
                String nextString = in.nextString();
                // The literal strings "true" and "false" get the same 1/0 mapping as real JSON
                // booleans.
                if (nextString.equals("true")) {
                    integer = 1;
                    break;
                }
                else if(nextString.equals("false")) {
                    integer = 0;
                    break;
                }
                // Tries a plain parse first, so "42" and "-7" are returned unchanged as 42 and -7.
                try {
                    integer = Integer.parseInt(nextString);
                    break;
                } catch (Exception e) {
                	try {
                		// The fallback deletes every non-digit character before parsing, so "12
                		// rooms" becomes "12" and yields 12.
                		Pattern p = Pattern.compile("[^0-9]");
                		Matcher m = p.matcher(nextString);
                		nextString = m.replaceAll("").trim();
                        int parseInt = Integer.parseInt(nextString);
                        integer = parseInt;
                        break;
                    } catch (NumberFormatException e1) {
                        integer = 0;
                        break;
                    }
                }
                
            // Every branch of STRING ends in break, so control never falls into this case; a JSON
            // null is consumed and becomes 0 rather than a null Integer.
            case NULL:
            	in.nextNull();
            	integer = 0;
            	break;
            default:
                // Arrays and objects are rejected, and the exception propagates out of the Gson
                // parse call.
                throw new IllegalStateException("Expected BOOLEAN , NUMBER or STRING but was " + peek);
            }
            return integer;
        }
    };

    public SoapService(SharedPreferencesUtil mPrefs, MLSApplication mApplication) {
        super(mPrefs, mApplication);
    }
     public String getOpenCity() throws HtppApiException, NetworkUnavailableException{
        // The check runs before any parameter is built, so no request is attempted while offline.
        if(!DeviceUtil.isNetConnect(MLSApplication.getInstance())){
            throw new NetworkUnavailableException("Network Unavailable.");
        }
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
       olist.add(new BasicNameValuePair("name", "MobilePublic"));
        olist.add(new BasicNameValuePair("method", "getOpenCity"));
        
        // addCommonParams appends to this same list, so whatever it adds is sent together with
        // name and method.
        addCommonParams(olist);
        try {
            // The response body is returned as an unparsed string; no JSON mapping happens in this
            // method.
            return get("http://mls-mobile.example/", olist);
        } catch (ParseException e) {
            throw new HtppApiException(e.getMessage(),e);
        }  catch (IOException e) {
            throw new HtppApiException(e.getMessage(),e);
        }

     }

    /**
     * A new Gson instance is built on every call.
     */
    public static Gson getGson() {
        GsonBuilder builder = new GsonBuilder();
        // Registering under Integer.class and Integer.TYPE makes the adapter cover both Integer
        // and int fields.
        builder.registerTypeAdapter(Integer.class, primitiveAsIntAdapter);
        builder.registerTypeAdapter(Integer.TYPE, primitiveAsIntAdapter);
        builder.registerTypeAdapter(Date.class, new GsonDateDeserializer());
        builder.registerTypeAdapter(Date.class, new GsonDateSerializer());
        return builder.create();
    }
}
