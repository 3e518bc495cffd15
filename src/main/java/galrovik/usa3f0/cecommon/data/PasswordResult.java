/*
 * Gson target for a password reply: an int result code and a message text.
 */
package galrovik.usa3f0.cecommon.data;

public class PasswordResult {

    public int result;

    public String msg;
}
