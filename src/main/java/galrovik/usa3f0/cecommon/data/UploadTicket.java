/*
 * Describes one upload request: object id, target URL, HTTP method and headers to send.
 */
package galrovik.usa3f0.cecommon.data;

import java.util.Map;

public class UploadTicket {

    public String ObjectID;

    public String Url;

    public String Method;

    public Map<String, String> Headers;
}
