// Thin class handing on to the loopj client's request parameters.
package asynchttp;

public class RequestParams extends com.loopj.android.http.RequestParams {
}
