package galrovik.cecommon.server;

import com.squareup.okhttp.u_2;
import com.squareup.okhttp.w;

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
    void onFailure(u_2 request, w response, Exception e);
}
