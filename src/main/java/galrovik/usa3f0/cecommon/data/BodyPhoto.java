/*
 * A plain holder of a photo URL, an icon URL and a recording URL under a BodyShowId.
 */
package galrovik.usa3f0.cecommon.data;

public class BodyPhoto {

    public long BodyShowId;

    public String PhotoUrl;

    public String PhotoUrlIcon;

    public String RecordingUrl;
}
