/*
 * Groups a user profile with its body shows and private photos.
 */
package galrovik.usa3f0.cecommon.data;

import java.util.List;

public class UserDetail {
    

    
    public UserProfile Member;
    
    public List<BodyShow> BodyShows;
    
    public List<Photo> PrivatePhotos;
}
