/*
 * Gson target for the register reply: new account id and password, profile and areas.
 */
package galrovik.usa3f0.cecommon.data;

import java.util.List;

public class RegisterResult {

    public long id;

    public String password;

    public UserProfile Member;

    public List<AreaItem> Area;
}
