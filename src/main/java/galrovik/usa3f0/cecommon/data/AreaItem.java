/*
 * A plain holder of an area's Key, Value and Abbr strings.
 */
package galrovik.usa3f0.cecommon.data;

public class AreaItem {

    public String Key;

    public String Value;

    public String Abbr;
}
