// Thin class handing on to the loopj client's JSON response handler.
package asynchttp;

public class JsonHttpResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
}
