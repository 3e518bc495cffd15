/*
 * Common profile fields read from JSON and inherited by the profile types. The getters return the
 * raw fields unchanged, with Height kept as an int and HeightFt as separate text.
 */
package galrovik.usa3f0.cecommon.data;

/**
 * Fields shared by UserProfile and ChatUserInfo.
 */
public class ProfileBase extends AlertInfo {

    public String Name;

    public int Age;

    public int Gender;

    public int VipLevel;

    public String Area;

    public String IconUrl;

    public String BodyType;

    public int Height;

    public String HeightFt;

    public int Weight;

    public String getBodyType() {
        return BodyType;
    }

    public int getHeight() {
        return Height;
    }

    public String getHeightFt() {
        return HeightFt;
    }

    public int getWeight() {
        return Weight;
    }
}
