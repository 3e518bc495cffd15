/*
 * Plain alert settings: content, title, button labels, an option string and a free message count,
 * with Alert starting as false.
 */
package galrovik.usa3f0.cecommon.data;

public class AlertInfo {


    public int FreeMessageCount;
    
    public boolean Alert;
    
    public String AlertContent;
    
    public String AlertGoButtonText;
    
    public String AlertCancelButtonText;
    
    public String AlertTitle;
    
    public String AlertOption;

    public AlertInfo() {
        Alert = false;
    }
}
