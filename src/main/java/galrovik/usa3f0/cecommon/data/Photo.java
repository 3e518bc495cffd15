/*
 * Photo id and URL, with a helper that collects the URLs of a list of photos.
 */
package galrovik.usa3f0.cecommon.data;

import java.util.ArrayList;
import java.util.List;

public class Photo {

    
    public long PhotoId;

    
    public String PhotoUrl;

 /**
  * Keeps input order and copies null URLs as they are; an empty list gives an empty list.
  */
 public static List<String> getUrlsList(List<Photo> photos) {
        List<String> result = new ArrayList<String>();
        for (Photo photo : photos) {
            result.add(photo.PhotoUrl);
        }
        return result;
    }
}
