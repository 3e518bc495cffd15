package galrovik.cecommon.server;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Callback for server requests and uploads.
 *
 */
public interface ResultCallback<T>
{
    /**
     * Called when the request succeeded.
     * @param t the typed result
     */
    void onSuccess(T t);

    /**
     * Called when the request failed or an exception was caught.
     * @param request server request, may be null
     * @param response server response, may be null
     * @param e the exception
     */
    void onFailure(Request request, Response response, Exception e);
}
