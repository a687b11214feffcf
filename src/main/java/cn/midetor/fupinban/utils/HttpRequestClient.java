/*
 * Wraps one shared AsyncHttpClient to send GET and POST requests and turn the asynchronous JSON
 * replies into NetHandler callbacks. getDefaultClient creates that client on first use. get and
 * post each register a JsonHttpResponseHandler, which parses a JSON-object body into a RestResult
 * for onSuccess and sends every failure shape, and any non-JSON success body, to onFailure with
 * the status code. An exception raised while starting a request is reported as status -1, and the
 * method then returns null instead of a handle. isNetworkAvailable separately checks the device's
 * connection state.
 */
package cn.midetor.fupinban.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.garmevik.mframework.models.RestResult;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequestClient {

    /**
     * Shared by every request; stays null until getDefaultClient first runs.
     */
    private static AsyncHttpClient client = null;

    /**
     * Passed to setTimeout in milliseconds: 1000 * 30 = 30000.
     */
    private static int timeOut = 1000 * 30; // 30 seconds

    private static String TAG = "__" + HttpRequestClient.class.getSimpleName();

    /**
     * Lazily builds the client with the timeout and URL encoding of params. Later calls return the
     * same instance, so a setting changed on it affects every later request.
     */
    public static AsyncHttpClient getDefaultClient() {
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(timeOut);
            client.setURLEncodingEnabled(true);
        }
        return client;
    }

    /**
     * Callbacks for get and post. onSuccess receives the RestResult parsed from a JSON-object
     * body; onFailure receives the status code and a throwable that may be null.
     */
    public static interface NetHandler {
        void onSuccess(RestResult result);
        void onFailure(int statusCode, Throwable ex);
    }

    /**
     * A handler implementing this also receives upload percentages from post; get never calls
     * onProgress.
     */
    public static interface ProgressedNetHandler extends NetHandler {
        void onProgress(int progress);
    }

    /**
     * 请求网络
     */
    public static RequestHandle get(String url, RequestParams params, final NetHandler handler){
        // Any exception while starting the request is caught below and reported as status -1 with
        // the exception as cause; the method then returns null.
        try {
            Log.d(TAG, "GET " + url);
            return getDefaultClient().get(url, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                    if (handler != null) {
                        // RestResult.Parse gets the raw JSON object, and the handler is called
                        // before the body is logged.
                        RestResult result = RestResult.Parse(jsonObject);
                        handler.onSuccess(result);
                    }
                    if (jsonObject != null) {
                        Log.i(TAG, jsonObject.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (handler != null) {
                        handler.onFailure(statusCode, throwable);
                    }
                    if (throwable != null) {
                        Log.e(TAG, "HttpRequestClient.get 出错，异常：" + statusCode);
                        throwable.printStackTrace();
                    }
                    Log.e(TAG, responseString);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    if (handler != null) {
                        handler.onFailure(statusCode, throwable);
                    }
                    if (errorResponse != null) {
                        Log.e(TAG, errorResponse.toString());
                    }
                    if (throwable != null) {
                        Log.e(TAG, "HttpRequestClient.get 出错，异常：" + statusCode);
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    if (handler != null) {
                        handler.onFailure(statusCode, throwable);
                    }
                    if (errorResponse != null) {
                        Log.e(TAG, errorResponse.toString());
                    }
                    if (throwable != null) {
                        Log.e(TAG, "HttpRequestClient.get 出错，异常：" + statusCode);
                        throwable.printStackTrace();
                    }
                }

                // A 2xx reply whose body is not JSON arrives here as text. It is reported as a
                // failure with the real status code and a null throwable, so the handler can't
                // tell it from a failure by the throwable alone.
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    if (handler != null) {
                        handler.onFailure(statusCode, null);
                    }
                    Log.e(TAG, responseString);
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "**get exception " + ex.getMessage());
            // Status -1 separates a local exception from HTTP codes and from the 0 that
            // DialogUtils.requestError turns into a network toast.
            if (handler != null) handler.onFailure(-1, new Throwable("get请求异常", ex));
        }
        return null;
    }

    /**
     * Same routing as get, plus upload progress for ProgressedNetHandler. Its exception path wraps
     * no cause.
     */
    public static RequestHandle post(String url, RequestParams params, final NetHandler handler) {
        try {
            Log.d(TAG, "POST " + url);
            return getDefaultClient().post(url, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                    if (handler != null) {
                        RestResult result = RestResult.Parse(jsonObject);
                        handler.onSuccess(result);
                    }
                    if (jsonObject != null) {
                        Log.i(TAG, jsonObject.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if (handler != null) {
                        handler.onFailure(statusCode, throwable);
                    }
                    if (throwable != null) {
                        Log.e(TAG, "HttpRequestClient.post 出错，异常：" + statusCode);
                        throwable.printStackTrace();
                    }
                    Log.e(TAG, responseString);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    if (handler != null) {
                        handler.onFailure(statusCode, throwable);
                    }

                    if (errorResponse != null) {
                        Log.e(TAG, errorResponse.toString());
                    }

                    if (throwable != null) {
                        Log.e(TAG, "HttpRequestClient.post 出错，异常：" + statusCode);
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    if (handler != null) {
                        handler.onFailure(statusCode, throwable);
                    }

                    if (errorResponse != null) {
                        Log.e(TAG, errorResponse.toString());
                    }

                    if (throwable != null) {
                        Log.e(TAG, "HttpRequestClient.post 出错，异常：" + statusCode);
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    if (handler != null) {
                        handler.onFailure(statusCode, null);
                    }
                    Log.e(TAG, responseString);
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // The percentage is truncated: 512 of 2048 bytes gives (512 * 1.0 / 2048) *
                    // 100 = 25.0, which becomes 25. The totalSize > 0 check skips unknown or empty
                    // sizes and so avoids dividing by zero.
                    if (handler instanceof ProgressedNetHandler && totalSize > 0) {
                        // 上传进度
                        int count = (int) ((bytesWritten * 1.0 / totalSize) *100);
                        ((ProgressedNetHandler)handler).onProgress(count);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "**post exception " + ex.getMessage());
            if (handler != null) {
                // Unlike get, this Throwable carries no cause; the original exception is only
                // printed and logged.
                handler.onFailure(-1, new Throwable("post请求异常"));
            }
        }
        return null;
    }

    /**
     * Check if is network available.
     */
    public static boolean isNetworkAvailable(Context context) {
    	// Returns true as soon as any network reports CONNECTED. A null manager, a null list or
    	// any caught exception, such as one from a null context, yields false.
    	try {
    		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
            	NetworkInfo[] info = cm.getAllNetworkInfo();
            	if (info != null) {
            		for (int i = 0; i < info.length; i++) {
            			if (info[i].getState() == NetworkInfo.State.CONNECTED) {
            				return true;
            			}
            		}
            	}
            }
    	} catch (Exception ex) {
    		Log.e(TAG, "isNetworkAvailable: " + ex.getMessage());
    	}
    	return false;
    }
}
