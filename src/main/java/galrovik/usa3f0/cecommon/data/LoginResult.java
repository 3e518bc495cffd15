/*
 * Gson target for the login reply: the signed-in user's profile and the areas list.
 */
package galrovik.usa3f0.cecommon.data;

import java.util.List;

public class LoginResult {

    public UserProfile Member;

    public List<AreaItem> Area;
}
