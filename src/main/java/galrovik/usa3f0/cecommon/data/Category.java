/*
 * One questionnaire category with id, name and icon, mapped by Gson to numeric keys.
 */
package galrovik.usa3f0.cecommon.data;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("1")
public long CategoryId;

    @SerializedName("2")
public String CategoryName;

    @SerializedName("3")
    public String CategoryIcon;


}
